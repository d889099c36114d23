// Stand-in for MPAndroidChart's ILineDataSet (the chart library is not served here): only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

/**
 * One labelled curve of a line chart.
 */
public interface ILineDataSet {
    String getLabel();

    List<Entry> getEntries();

    IValueFormatter getValueFormatter();
}
