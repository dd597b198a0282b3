// Stand-in for Firebase's FirebaseApp: only the members this app and the Remote Config stand-in call.
package com.google.firebase;

import android.content.Context;

/**
 * The current app. Each initializeApp call makes a new one, so the Remote Config stand-in, which
 * keeps one instance per app, starts clean with it.
 */
public class FirebaseApp {

    private static FirebaseApp current;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Makes the given context's application the current app. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        current = new FirebaseApp(context);
        return current;
    }

    /** The current app; throws when initializeApp has not been called. */
    public static synchronized FirebaseApp getInstance() {
        if (current == null) {
            throw new IllegalStateException("FirebaseApp.initializeApp(Context) has not been called");
        }
        return current;
    }

    public Context getApplicationContext() {
        return context;
    }
}
