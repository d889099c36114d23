/*
 * Checks the rules of AccessPoint and AccessPointManager directly, without any screen: security
 * text, channel and band from frequency, the signal offset, hidden SSIDs, curve positions,
 * per-channel signal, and the manager's update, remove and trim results, under Robolectric's
 * Android framework.
 */
package uk.co.dravenix.wifianalyzer;

import android.net.wifi.ScanResult;

import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AccessPointRulesTest {

    private static AccessPoint accessPoint(int frequency, int signal, int channelWidth, int centerFreq0) {
        // Always the same BSSID, SSID and capabilities, so each test varies only frequency,
        // signal, width code and centerFreq0, with centerFreq1 at 0.
        return new AccessPoint("00:0a:eb:00:00:01", frequency, signal, "Net", "[ESS]", channelWidth, centerFreq0, 0);
    }

    private static String security(String capabilities) {
        return new AccessPoint("00:0a:eb:00:00:01", 2412, -50, "Net", capabilities).getSecurity();
    }

    /**
     * Collects the X of each curve entry in order: left edge, peak, right edge.
     */
    private static List<Float> xs(AccessPoint accessPoint) {
        List<Float> xs = new ArrayList<>();
        for (Entry entry : accessPoint.getDataSet().getEntries()) {
            xs.add(entry.getX());
        }
        return xs;
    }

    @Test
    public void securityTagsAreJoinedAndEapReplacesWpa() {
        // Each tag is cut to its name before the first dash and the tags are joined with +; [ESS]
        // is dropped.
        assertEquals("[WPA]+[WPA2]+[WPS]", security("[WPA-PSK-CCMP][WPA2-PSK-CCMP][WPS][ESS]"));
        // Any EAP tag gives [EAP] alone in place of the WPA names; with nothing but [ESS] the text
        // is "[OPEN] " with its trailing space.
        assertEquals("[EAP]", security("[WPA-EAP-CCMP][WPA2-EAP-CCMP][ESS]"));
        assertEquals("[WEP]", security("[WEP][ESS]"));
        assertEquals("[OPEN] ", security("[ESS]"));
    }

    @Test
    public void channelAndBandComeFromTheFrequency() {
        // Rows are frequency, channel and band index: 2.4 GHz is band 0, the 5 GHz channels fall
        // in bands 1 to 4, and 5340 (68) and 5865 (173) lie outside every band, giving -1.
        int[][] frequencyChannelBand = {
                {2412, 1, 0}, {2484, 14, 0}, {5180, 36, 1}, {5320, 64, 1}, {5500, 100, 2},
                {5660, 132, 3}, {5745, 149, 4}, {5825, 165, 4}, {5340, 68, -1}, {5865, 173, -1}};
        for (int[] row : frequencyChannelBand) {
            AccessPoint accessPoint = accessPoint(row[0], -50, ScanResult.CHANNEL_WIDTH_20MHZ, 0);
            assertEquals(row[1], accessPoint.getChannel());
            assertEquals(row[2], accessPoint.getBandIndex());
        }
    }

    @Test
    public void signalIsOffsetBy100AndFlooredAtZero() {
        // -67 dBm is stored as 33; -120 would be -20 and is floored to 0, while getPreviousSignal
        // still holds the 33 it replaced.
        AccessPoint accessPoint = accessPoint(2412, -67, ScanResult.CHANNEL_WIDTH_20MHZ, 0);
        assertEquals(33, accessPoint.getSignal());
        accessPoint.setSignal(-120);
        assertEquals(0, accessPoint.getSignal());
        assertEquals(33, accessPoint.getPreviousSignal());
    }

    @Test
    public void emptySsidIsShownHiddenOnCreationAndOnUpdate() throws Exception {
        AccessPointManager manager = ScanHost.freshManager();
        AccessPoint accessPoint = new AccessPoint("00:0a:eb:00:00:01", 2412, -50, "", "[ESS]");
        assertEquals("[Hidden]", accessPoint.getSsid());

        manager.addAccessPoint(new AccessPoint("00:0a:eb:00:00:02", 2412, -50, "Net", "[ESS]"));
        manager.updateAccessPoint("00:0a:eb:00:00:02", "", 2412, -50, "[ESS]");
        assertEquals("[Hidden]", manager.getAccessPoints().get(0).getSsid());
    }

    @Test
    public void twoFourGhzCurvesSpanTheirChannels() {
        // Channel 6 at 20 MHz peaks at x 7 with edges at 5 and 9, two units each side.
        assertEquals(Arrays.asList(5f, 7f, 9f), xs(accessPoint(2437, -50, ScanResult.CHANNEL_WIDTH_20MHZ, 0)));
        // 40 MHz with the secondary channel above (1 + 3) and below (6 + 4)
        assertEquals(Arrays.asList(0f, 3f, 6f), xs(accessPoint(2412, -50, ScanResult.CHANNEL_WIDTH_40MHZ, 2422)));
        assertEquals(Arrays.asList(3f, 6f, 9f), xs(accessPoint(2437, -50, ScanResult.CHANNEL_WIDTH_40MHZ, 2427)));
    }

    @Test
    public void fiveGhzCurvesCentreOnTheirSubBandsAxis() {
        // channel 100 at 40 MHz centred on 102; channel 149 at 80 MHz centred on 155
        assertEquals(Arrays.asList(1f, 3f, 5f), xs(accessPoint(5500, -50, ScanResult.CHANNEL_WIDTH_40MHZ, 5510)));
        // The 80 MHz curve spans 1 to 9, wider than the 40 MHz one at 1 to 5, and getChannelWidth
        // returns the width code passed in.
        AccessPoint eighty = accessPoint(5745, -50, ScanResult.CHANNEL_WIDTH_80MHZ, 5775);
        assertEquals(Arrays.asList(1f, 5f, 9f), xs(eighty));
        assertEquals(ScanResult.CHANNEL_WIDTH_80MHZ, eighty.getChannelWidth());
    }

    @Test
    public void signalOnChannelCoversNeighboursOnlyOnTwoFourGhz() {
        // At -60 dBm the stored 40 counts on channels 4 to 8, two either side of 6, and 0
        // elsewhere.
        AccessPoint six = accessPoint(2437, -60, ScanResult.CHANNEL_WIDTH_20MHZ, 0);
        int[] expected = {0, 0, 0, 40, 40, 40, 40, 40, 0, 0};
        for (int channel = 1; channel <= 10; channel++) {
            assertEquals(expected[channel - 1], six.signalOnChannel(channel));
        }
        // Channel 1 at 40 MHz, centred on channel 3, reaches channel 5 but not 6.
        AccessPoint oneWide = accessPoint(2412, -60, ScanResult.CHANNEL_WIDTH_40MHZ, 2422);
        assertEquals(40, oneWide.signalOnChannel(5));
        assertEquals(0, oneWide.signalOnChannel(6));

        // On 5 GHz the 40 MHz access point counts on 36 and its centre 38, but not on 40.
        AccessPoint fiveGhz = accessPoint(5180, -60, ScanResult.CHANNEL_WIDTH_40MHZ, 5190);
        assertEquals(40, fiveGhz.signalOnChannel(36));
        assertEquals(40, fiveGhz.signalOnChannel(38));
        assertEquals(0, fiveGhz.signalOnChannel(40));
    }

    @Test
    public void managerUpdatesRemovesAndTrimsToTheStrongest() throws Exception {
        AccessPointManager manager = ScanHost.freshManager();
        // Signals -80 to -40 dBm give stored values 20, 30, 40, 50 and 60 for the BSSIDs ending 1
        // to 5, added in that order.
        for (int i = 1; i <= 5; i++) {
            manager.addAccessPoint(new AccessPoint("00:0a:eb:00:00:0" + i, 2412, -90 + 10 * i, "Net" + i, "[ESS]"));
        }
        // The held index, here 1, comes back, and signal (-75 gives 25) and channel (2437 gives 6)
        // both change; an unknown BSSID returns -1.
        assertEquals(1, manager.updateAccessPoint("00:0a:eb:00:00:02", "Net2", 2437, -75, "[ESS]"));
        assertEquals(25, manager.getAccessPoints().get(1).getSignal());
        assertEquals(6, manager.getAccessPoints().get(1).getChannel());
        assertEquals(-1, manager.updateAccessPoint("00:0a:eb:00:00:09", "Net9", 2412, -50, "[ESS]"));

        // removeAccessPoint likewise returns the index removed, or -1 if the BSSID is not held,
        // and the rest keep their order.
        assertEquals(-1, manager.removeAccessPoint("00:0a:eb:00:00:09"));
        assertEquals(0, manager.removeAccessPoint("00:0a:eb:00:00:01"));
        assertEquals(Arrays.asList("00:0a:eb:00:00:02", "00:0a:eb:00:00:03", "00:0a:eb:00:00:04", "00:0a:eb:00:00:05"),
                manager.getBssids());

        // trimToCount keeps the strongest two, 60 and 50, strongest first, and the band 0 data
        // sets go down to two.
        manager.trimToCount(2);
        assertEquals(Arrays.asList("00:0a:eb:00:00:05", "00:0a:eb:00:00:04"), manager.getBssids());
        assertEquals(2, manager.getDataSets(0).size());
    }
}
