package uk.co.dravenix.wifianalyzer;

/**
 * Scan start and stop, state queries, and selection by BSSID or channel number.
 */
public interface ScanListener {
    void onScanStart();
    void onScanStop();

    boolean isWifiEnabled();
    boolean isScanning();

    void onBssidSelected(String bssid);
    void onChannelSelected(int channel);
}
