/*
 * Inflates the given layout, gives each chart id the manager's line data for its band index, and
 * on each scan moves every access point's peak to its new signal and redraws all charts.
 */
package uk.co.dravenix.wifianalyzer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;

/**
 * A screen of line charts, each showing the curves of one band index of AccessPointManager.
 */
abstract class GraphFragment extends ScanListFragment {
    private final int layoutResId;
    private final int[] chartIds;
    private final LineChart[] charts;

    /**
     * chartIds[i] is the chart of band index firstBand + i.
     */
    private final int firstBand;

    GraphFragment(int navigationPosition, int titleResId, int layoutResId, int firstBand, int... chartIds) {
        super(navigationPosition, titleResId);
        this.layoutResId = layoutResId;
        this.firstBand = firstBand;
        this.chartIds = chartIds;
        // The slots stay null until onCreateView fills them; refresh is only reached through
        // updateScanResults once the view exists.
        this.charts = new LineChart[chartIds.length];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutResId, container, false);
        for (int i = 0; i < chartIds.length; i++) {
            charts[i] = view.findViewById(chartIds[i]);
            charts[i].setData(AccessPointManager.getInstance().getLineData(firstBand + i));
        }
        return view;
    }

    /**
     * Each peak takes its access point's current signal.
     */
    @Override
    protected void refresh() {
        for (AccessPoint accessPoint : AccessPointManager.getInstance().getAccessPoints()) {
            // Only the Y of each current entry changes and setData is not called again; a signal
            // of -30 dBm, stored as 70, puts the peak at 70.
            accessPoint.getCurrentEntry().setY(accessPoint.getSignal());
        }
        for (LineChart chart : charts) {
            // notifyDataSetChanged makes the chart recompute its ranges from the changed entries
            // before invalidate redraws it.
            chart.notifyDataSetChanged();
            chart.invalidate();
        }
    }
}
