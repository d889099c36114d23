/*
 * Sets up GraphFragment with drawer position 2 and four charts, so chart_band_1 to chart_band_4
 * show band indexes 1 to 4.
 */
package uk.co.dravenix.wifianalyzer;

import uk.co.apptrix.wifianalyser.R;

/**
 * One chart per 5 GHz sub-band, bands 1 to 4.
 */
public class Graph5GhzFragment extends GraphFragment {

    public Graph5GhzFragment() {
        super(2, R.string.nav_graph_fragment_5, R.layout.fragment_graph_5, 1,
                R.id.chart_band_1, R.id.chart_band_2, R.id.chart_band_3, R.id.chart_band_4);
    }

    public static Graph5GhzFragment newInstance() {
        return new Graph5GhzFragment();
    }
}
