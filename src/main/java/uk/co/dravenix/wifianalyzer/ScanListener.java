package uk.co.dravenix.wifianalyzer;

/**
 * Scan start and stop, the band flags, and selection by BSSID or by navigation drawer position.
 */
public interface ScanListener {
    void onScanStart();
    void onScanStop();

    boolean isFiveGhzEnabled();
    boolean isTwoFourGhzEnabled();

    void onBssidSelected(String bssid);
    void onNavigationPositionSelected(int position);
}
