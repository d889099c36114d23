// Stand-in for the Crashlytics crash reporting service (not served here): it logs locally and sends nothing.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", throwable);
    }
}
