// Stand-in for the ypyproductions utils' DirectionUtils: only the members this app calls.
package com.ypyproductions.utils;

import android.app.Activity;
import android.content.Intent;

public class DirectionUtils {

    /** Starts the intent with the given enter and exit animations; finishes the activity when asked. */
    public static void changeActivity(Activity activity, int animIn, int animOut, boolean finish, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(animIn, animOut);
        if (finish) {
            activity.finish();
        }
    }
}
