// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: only the members this app calls,
// plus setRemoteValues, which plays the part of the remote server.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds defaults, fetched values and active values. Getters read the active value, else the
 * default, else "", false or 0. There is no server: fetched values come only from
 * setRemoteValues, and fetchAndActivate or activate make them active.
 */
public class FirebaseRemoteConfig {

    private static FirebaseApp instanceApp;
    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private final List<ConfigUpdateListener> listeners = new ArrayList<>();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    /** The instance of the current FirebaseApp; a new app gets a new, empty instance. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp current = FirebaseApp.getInstance();
        if (instance == null || instanceApp != current) {
            instanceApp = current;
            instance = new FirebaseRemoteConfig(current);
        }
        return instance;
    }

    /**
     * Reads the defaults from an XML resource:
     * {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>}.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = app.getApplicationContext().getResources().getXml(resourceId)) {
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("entry")) {
                        key = null;
                        value = null;
                    } else if (parser.getName().equals("key")) {
                        key = parser.nextText().trim();
                    } else if (parser.getName().equals("value")) {
                        value = parser.nextText();
                    }
                } else if (event == XmlPullParser.END_TAG && parser.getName().equals("entry") && key != null) {
                    read.put(key, value == null ? "" : value);
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(read);
        }
        return Tasks.forResult(null);
    }

    /** No server to ask, so the fetch step keeps the fetched values as they are, then activates. */
    public Task<Boolean> fetchAndActivate() {
        return activate();
    }

    /** Copies the fetched values over the active ones; the result is true when one changed. */
    public synchronized Task<Boolean> activate() {
        boolean changed = false;
        for (Map.Entry<String, String> e : fetched.entrySet()) {
            if (!Objects.equals(active.put(e.getKey(), e.getValue()), e.getValue())) {
                changed = true;
            }
        }
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    /** "true" or "1" (any case, trimmed) is true; anything else is false. */
    public boolean getBoolean(String key) {
        String value = getString(key).trim();
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

    /** The value as a whole number; 0 when it is not one. */
    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public synchronized ConfigUpdateListenerRegistration addOnConfigUpdateListener(ConfigUpdateListener listener) {
        listeners.add(listener);
        return () -> {
            synchronized (this) {
                listeners.remove(listener);
            }
        };
    }

    /**
     * Stand-in only, in place of a push from the server: stores the values as fetched (not yet
     * active) and tells every registered listener on the main thread which keys arrived.
     */
    public void setRemoteValues(Map<String, String> values) {
        final List<ConfigUpdateListener> toTell;
        synchronized (this) {
            fetched.putAll(values);
            toTell = new ArrayList<>(listeners);
        }
        final ConfigUpdate update = new ConfigUpdate(values.keySet());
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ConfigUpdateListener listener : toTell) {
                listener.onUpdate(update);
            }
        });
    }
}
