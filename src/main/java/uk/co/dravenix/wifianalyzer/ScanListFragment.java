/*
 * The host activity must be both a ScanListener and a BaseActivity: onAttach casts it to the
 * first, and onResume to the second to mark the drawer item and set the title. updateScanResults
 * merges the scan, drops what is gone and then calls the subclass refresh, but only while the
 * subclass view exists.
 */
package uk.co.dravenix.wifianalyzer;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import uk.co.dravenix.base.BaseActivity;

/**
 * A screen in fragment_holder that HomeActivity hands each scan to. The scan is first merged into
 * AccessPointManager, then the screen refreshes from it.
 */
public abstract class ScanListFragment extends Fragment {
    protected ScanListener scanListener;
    private final int navigationPosition;
    private final int titleResId;

    /**
     * navigationPosition is this screen's drawer item, titleResId its title.
     */
    protected ScanListFragment(int navigationPosition, int titleResId) {
        this.navigationPosition = navigationPosition;
        this.titleResId = titleResId;
    }

    /**
     * Redraws the screen from AccessPointManager.
     */
    protected abstract void refresh();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        scanListener = (ScanListener) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        scanListener.onNavigationPositionSelected(navigationPosition);
        ((BaseActivity) getActivity()).updateTitle(getString(titleResId));
    }

    /**
     * Held access points are updated, new ones added and missing ones removed. A result outside
     * every band the manager keeps (band index -1) is left out.
     */
    public void updateScanResults(List<ScanResult> scanResults) {
        AccessPointManager manager = AccessPointManager.getInstance();
        List<String> scannedBssids = new ArrayList<>();

        for (ScanResult result : scanResults) {
            scannedBssids.add(result.BSSID);
            // updateAccessPoint returns the held index, or -1 when the BSSID is not held; only
            // then is a new AccessPoint built.
            if (manager.updateAccessPoint(result.BSSID, result.SSID, result.frequency, result.level,
                    result.capabilities) != -1) {
                continue;
            }

            int channelWidth = 0;
            int centerFreq0 = 0;
            int centerFreq1 = 0;
            // The width and centre fields exist only from API 23; before that they stay 0, the
            // value of CHANNEL_WIDTH_20MHZ.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                channelWidth = result.channelWidth;
                centerFreq0 = result.centerFreq0;
                centerFreq1 = result.centerFreq1;
            }
            AccessPoint accessPoint = new AccessPoint(result.BSSID, result.frequency, result.level,
                    result.SSID, result.capabilities, channelWidth, centerFreq0, centerFreq1);
            if (accessPoint.getBandIndex() != -1) {
                manager.addAccessPoint(accessPoint);
            }
        }

        // Every BSSID of this scan was recorded, including ones left out by band, so anything held
        // that the scan lacks is dropped; an empty scan drops them all.
        for (String bssid : manager.getBssids()) {
            if (!scannedBssids.contains(bssid)) {
                manager.removeAccessPoint(bssid);
            }
        }

        // Before onCreateView the subclass views do not exist yet, so the merged data is only kept
        // here and drawn when the view is made.
        if (getView() != null) {
            refresh();
        }
    }
}
