// Stand-in for MPAndroidChart's Utils (the chart library is not served here): with no renderer
// there are no screen metrics to read, so init does nothing.
package com.github.mikephil.charting.utils;

import android.content.Context;

public final class Utils {
    private Utils() {
    }

    public static void init(Context context) {
    }
}
