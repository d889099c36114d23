/*
 * The chart asks this formatter for each value label; it returns the entry's attached data as
 * text, such as "Home", or an empty string when nothing is attached.
 */
package uk.co.dravenix.wifianalyzer.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

/**
 * Labels an access point's peak with the SSID it carries; the zero entries at the edges carry
 * nothing and get no label.
 */
public class FrequencyValueFormatter implements IValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        Object ssid = entry.getData();
        return ssid == null ? "" : ssid.toString();
    }
}
