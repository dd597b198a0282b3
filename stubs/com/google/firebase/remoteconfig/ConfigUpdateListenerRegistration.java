// Stand-in for Firebase Remote Config's ConfigUpdateListenerRegistration: only the members this app calls.
package com.google.firebase.remoteconfig;

/** Returned by FirebaseRemoteConfig.addOnConfigUpdateListener; remove stops further updates. */
public interface ConfigUpdateListenerRegistration {

    void remove();
}
