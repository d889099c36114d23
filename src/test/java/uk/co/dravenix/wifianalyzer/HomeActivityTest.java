/*
 * Drives HomeActivity under Robolectric through whole user paths: the location prompt, the list
 * following scans and the band filter, the vendor lookup, the two chart screens and the channel
 * screen. Each test starts the activity with ScanHost, feeds results through scan and reads what
 * the current screen shows.
 */
package uk.co.dravenix.wifianalyzer;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Arrays;
import java.util.List;

import uk.co.apptrix.wifianalyser.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.dravenix.wifianalyzer.ScanHost.result;
import static uk.co.dravenix.wifianalyzer.ScanHost.scan;
import static uk.co.dravenix.wifianalyzer.ScanHost.shownIn;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Channel 6 at -45 dBm with WPA2, stored as 55.
     */
    private static final ScanResult HOME = result("Home", "00:0a:eb:11:22:33", "[WPA2-PSK-CCMP][ESS]", -45, 2437, ScanResult.CHANNEL_WIDTH_20MHZ, 0);
    /**
     * Channel 36 on 5 GHz at -70 dBm and open, stored as 30.
     */
    private static final ScanResult OFFICE = result("Office", "02:00:00:44:55:66", "[ESS]", -70, 5180, ScanResult.CHANNEL_WIDTH_20MHZ, 0);

    private ActivityController<HomeActivity> controller;

    @After
    public void stopScanLoop() {
        controller.pause();
    }

    @Test
    public void startsOnTheListAndAsksForLocationUntilGranted() throws Exception {
        // With start(false) the location dialog shows at once; start(true) at the end shows none.
        controller = ScanHost.start(false);
        HomeActivity activity = controller.get();
        ScanHost.settle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof WifiListFragment);
        assertTrue(((android.support.design.widget.NavigationView) activity.findViewById(R.id.nav_view)).getMenu().getItem(0).isChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Dismissing the dialog makes the activity request coarse location.
        dialog.dismiss();
        ScanHost.settle();
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION};
        assertArrayEquals(location, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Denied with further requests blocked, the dialog stays closed; while asking is allowed it reopens.
        activity.onRequestPermissionsResult(1337, location, new int[]{PackageManager.PERMISSION_DENIED});
        ScanHost.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(location[0], true);
        activity.onRequestPermissionsResult(1337, location, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        controller.pause();
        // Clearing the old dialog means the null check below sees only what the new activity
        // shows.
        ShadowDialog.reset();
        controller = ScanHost.start(true);
        ScanHost.settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void listFollowsEachScanAndTheBandFilter() throws Exception {
        controller = ScanHost.start(true);
        HomeActivity activity = controller.get();

        scan(HOME, OFFICE);
        List<String> shown = shownIn(activity);
        assertTrue(shown.containsAll(Arrays.asList("Home", "00:0a:eb:11:22:33", "-45 dBm · CH 6 · 20 MHz · [WPA2]",
                "Office", "02:00:00:44:55:66", "-70 dBm · CH 36 · 20 MHz · [OPEN] ")));

        // This scan lacks OFFICE, so it is removed and its rows go, while Home's signal updates to
        // -60.
        scan(result("Home", "00:0a:eb:11:22:33", "[WPA2-PSK-CCMP][ESS]", -60, 2437, ScanResult.CHANNEL_WIDTH_20MHZ, 0));
        shown = shownIn(activity);
        assertTrue(shown.contains("-60 dBm · CH 6 · 20 MHz · [WPA2]"));
        assertFalse(shown.contains("Office"));

        // The scan-only Wi-Fi lock is held from resume to pause, and the list still follows scans after.
        ShadowWifiManager radio = shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        assertEquals(1, radio.getActiveLockCount());
        controller.pause();
        assertEquals(0, radio.getActiveLockCount());
        controller.resume();
        assertEquals(1, radio.getActiveLockCount());

        // Five GHz was on, since Office was listed; this item switches it off, so the next scan
        // holds Office again but the list leaves it out.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_five_ghz));
        scan(HOME, OFFICE);
        shown = shownIn(activity);
        assertTrue(shown.contains("Home"));
        assertFalse(shown.contains("Office"));
    }

    @Test
    public void vendorLookupShowsEachAccessPointsVendor() throws Exception {
        controller = ScanHost.start(true);
        HomeActivity activity = controller.get();
        scan(HOME, OFFICE);

        ScanHost.open(activity, R.id.nav_mac_vendor_lookup);
        List<String> shown = ScanHost.shown(ScanHost.startedActivity(activity).findViewById(R.id.activity_mac_vendor_lookup));
        // The BSSID prefix 00:0a:eb has an entry in the oui table, while 02:00:00 has none and
        // gets the fallback text.
        assertEquals(Arrays.asList("Home", "00:0a:eb:11:22:33", "TP-LINK TECHNOLOGIES CO.,LTD.",
                "Office", "02:00:00:44:55:66", "Vendor not in database"), shown);
    }

    @Test
    public void graphScreensDrawACurvePerAccessPoint() throws Exception {
        controller = ScanHost.start(true);
        HomeActivity activity = controller.get();
        scan(HOME, OFFICE);

        ScanHost.open(activity, R.id.nav_graph_fragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof Graph24GhzFragment);
        // Only Home is on 2.4 GHz: its curve runs from (5, 0) through the peak (7, 55) to (9, 0),
        // labelled with its SSID.
        assertEquals(Arrays.asList("00:0a:eb:11:22:33 (5.0, 0.0) (7.0, 55.0) (9.0, 0.0) peak Home"), shownIn(activity));

        // A stronger -30 dBm raises the same peak to 70 without moving the edges.
        scan(result("Home", "00:0a:eb:11:22:33", "[WPA2-PSK-CCMP][ESS]", -30, 2437, ScanResult.CHANNEL_WIDTH_20MHZ, 0), OFFICE);
        assertEquals(Arrays.asList("00:0a:eb:11:22:33 (5.0, 0.0) (7.0, 70.0) (9.0, 0.0) peak Home"), shownIn(activity));

        ScanHost.open(activity, R.id.nav_graph_fragment_5);
        // Office is on channel 36, so it is drawn on the first 5 GHz chart, band index 1, peaking
        // at 30.
        assertEquals(Arrays.asList("02:00:00:44:55:66 (1.0, 0.0) (2.0, 30.0) (3.0, 0.0) peak Office"),
                ScanHost.shown(activity.findViewById(R.id.chart_band_1)));
    }

    @Test
    public void channelScreenNamesTheLeastLoadedChannel() throws Exception {
        controller = ScanHost.start(true);
        HomeActivity activity = controller.get();
        ScanResult one = result("One", "00:0a:eb:00:00:01", "[ESS]", -50, 2412, ScanResult.CHANNEL_WIDTH_20MHZ, 0);
        ScanResult six = result("Six", "00:0a:eb:00:00:06", "[ESS]", -60, 2437, ScanResult.CHANNEL_WIDTH_20MHZ, 0);
        // Channel 1 at 50 loads 1 to 3 and channel 6 at 40 loads 4 to 8, leaving 9 to 13 at 0, so
        // 9 is best.
        scan(one, six);

        ScanHost.open(activity, R.id.nav_channel_graph_fragment);
        List<String> shown = shownIn(activity);
        assertTrue(shown.get(1).contains("CH 6: 40\n"));
        assertEquals("Best channel: 9", shown.get(0));

        // Channel 11 at 70 loads 9 to 13, making 40 the lowest, first reached at channel 4.
        scan(one, six, result("Eleven", "00:0a:eb:00:00:0b", "[ESS]", -30, 2462, ScanResult.CHANNEL_WIDTH_20MHZ, 0));
        assertEquals("Best channel: 4", shownIn(activity).get(0));
    }
}
