// Stand-in for MPAndroidChart's value formatter type (the chart library is not served here).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

/**
 * Gives the text drawn beside a chart point.
 */
public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
