// Stand-in for Firebase Remote Config's FirebaseRemoteConfigException: only the members this app calls.
package com.google.firebase.remoteconfig;

/** An update error with a numeric code. The stand-in itself never raises one. */
public class FirebaseRemoteConfigException extends Exception {

    private final int code;

    public FirebaseRemoteConfigException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
