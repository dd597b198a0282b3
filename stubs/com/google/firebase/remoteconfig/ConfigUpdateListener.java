// Stand-in for Firebase Remote Config's ConfigUpdateListener: only the members this app calls.
package com.google.firebase.remoteconfig;

/** Told on the main thread when new values arrive (FirebaseRemoteConfig.setRemoteValues). */
public interface ConfigUpdateListener {

    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
