/*
 * Adds up signalOnChannel of every held access point for each channel, writes one total per line
 * and names the lowest. It draws once when its view is made and again on each scan passed in
 * through ScanListFragment.
 */
package uk.co.dravenix.wifianalyzer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import uk.co.apptrix.wifianalyser.R;

/**
 * The load of each 2.4 GHz channel 1 to 13, the summed signal of the held access points on it,
 * and the channel with the least load as the best.
 */
public class ChannelFragment extends ScanListFragment {
    private TextView bestChannelText;
    private TextView channelLoadsText;

    public ChannelFragment() {
        super(3, R.string.nav_channel_graph_fragment);
    }

    public static ChannelFragment newInstance() {
        return new ChannelFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel, container, false);
        bestChannelText = view.findViewById(R.id.best_channel);
        channelLoadsText = view.findViewById(R.id.channel_loads);
        // Fills the texts now from the access points already held, since updateScanResults only
        // calls refresh once getView is set.
        refresh();
        return view;
    }

    /**
     * On a tie the lowest channel is the best.
     */
    @Override
    protected void refresh() {
        StringBuilder loads = new StringBuilder();
        int bestChannel = 1;
        // Starting at MAX_VALUE makes channel 1 the first best; with one access point at 50 on
        // channel 1 and one at 40 on channel 6, channels 1 to 3 load 50, 4 to 8 load 40 and 9 to
        // 13 load 0, so 9 wins.
        int bestLoad = Integer.MAX_VALUE;
        for (int channel = 1; channel <= 13; channel++) {
            int load = 0;
            for (AccessPoint accessPoint : AccessPointManager.getInstance().getAccessPoints()) {
                load += accessPoint.signalOnChannel(channel);
            }
            if (load < bestLoad) {
                bestLoad = load;
                bestChannel = channel;
            }
            loads.append(getString(R.string.channel_load, channel, load)).append('\n');
        }
        bestChannelText.setText(getString(R.string.best_channel, bestChannel));
        channelLoadsText.setText(loads.toString().trim());
    }
}
