// Stand-in for MPAndroidChart's YAxis (the chart library is not served here): only the members this app calls.
package com.github.mikephil.charting.components;

public class YAxis {
    public enum AxisDependency { LEFT }
}
