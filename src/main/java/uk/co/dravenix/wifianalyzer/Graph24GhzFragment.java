/*
 * Sets up GraphFragment with drawer position 1, its own layout and a single chart showing band
 * index 0.
 */
package uk.co.dravenix.wifianalyzer;

import uk.co.apptrix.wifianalyser.R;

/**
 * One chart of the 2.4 GHz access points.
 */
public class Graph24GhzFragment extends GraphFragment {

    public Graph24GhzFragment() {
        super(1, R.string.nav_graph_fragment, R.layout.fragment_graph_24, 0, R.id.chart);
    }

    public static Graph24GhzFragment newInstance() {
        return new Graph24GhzFragment();
    }
}
