/*
 * Lists the held access points whose band is switched on, one row each with SSID, BSSID, a details
 * line and a vendor line. The band switches belong to the ScanListener host: the options menu
 * shows their state, and refresh reads them again on each scan.
 */
package uk.co.dravenix.wifianalyzer;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import uk.co.apptrix.wifianalyser.R;

/**
 * One row per held access point of the bands that the options menu leaves on.
 */
public class WifiListFragment extends ScanListFragment {
    /**
     * Made once per fragment, so its list survives the view being recreated and a new RecyclerView
     * shows it at once.
     */
    private final AccessPointAdapter adapter = new AccessPointAdapter();

    public WifiListFragment() {
        super(0, R.string.nav_default_fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is never called and the band menu does
        // not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_wifi_list, container, false);
        recyclerView.setLayoutManager(new WrappedLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refresh();
        return recyclerView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.bands, menu);
        // Only the check marks are set here; a tap on a band item is handled by the activity,
        // which changes what the ScanListener reports.
        menu.findItem(R.id.menu_five_ghz).setChecked(scanListener.isFiveGhzEnabled());
        menu.findItem(R.id.menu_two_four_ghz).setChecked(scanListener.isTwoFourGhzEnabled());
    }

    @Override
    protected void refresh() {
        List<AccessPoint> shown = new ArrayList<>();
        for (AccessPoint accessPoint : AccessPointManager.getInstance().getAccessPoints()) {
            // scanListener is set in onAttach, which runs before onCreateView, so it is present
            // for the first refresh.
            if (accessPoint.is5GHz() ? scanListener.isFiveGhzEnabled()
                    : scanListener.isTwoFourGhzEnabled()) {
                shown.add(accessPoint);
            }
        }
        // The whole list is swapped and every row rebound, so a changed signal or a removed access
        // point shows after each scan.
        adapter.accessPoints = shown;
        adapter.notifyDataSetChanged();
    }

    private static class AccessPointAdapter extends RecyclerView.Adapter<RowHolder> {
        private List<AccessPoint> accessPoints = new ArrayList<>();

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_access_point, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            // Rows bind by position from the list that refresh set; an access point stored at 55
            // on 2437 MHz with WPA2 gets the details "-45 dBm · CH 6 · 20 MHz · [WPA2]".
            AccessPoint accessPoint = accessPoints.get(position);
            holder.ssid.setText(accessPoint.getSsid());
            holder.bssid.setText(accessPoint.getBssid());
            // The signal is stored offset by 100.
            holder.details.setText(holder.itemView.getContext().getString(R.string.access_point_details,
                    accessPoint.getSignal() - 100, accessPoint.getChannel(),
                    accessPoint.getWidthMhz(), accessPoint.getSecurity()));
            // The vendor line shows the access point's comment.
            holder.vendor.setText(accessPoint.getComment());
        }

        @Override
        public int getItemCount() {
            return accessPoints.size();
        }
    }

    /**
     * Finds the four text views once per row, so binding does not search the layout again.
     */
    private static class RowHolder extends RecyclerView.ViewHolder {
        private final TextView ssid;
        private final TextView bssid;
        private final TextView details;
        private final TextView vendor;

        RowHolder(View itemView) {
            super(itemView);
            ssid = itemView.findViewById(R.id.row_ssid);
            bssid = itemView.findViewById(R.id.row_bssid);
            details = itemView.findViewById(R.id.row_details);
            vendor = itemView.findViewById(R.id.row_vendor);
        }
    }
}
