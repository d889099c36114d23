/*
 * Passes messages to Android's Log at info or debug level, always under the one fixed tag.
 */
package uk.co.dravenix.base.log;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class AppLog {
    private static final String TAG = "dravenix";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
