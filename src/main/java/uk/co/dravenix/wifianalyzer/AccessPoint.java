/*
 * Models one scanned Wi-Fi access point and turns it into a three-point chart curve. The long
 * constructor normalises the scan values (signal shifted by 100 and floored at 0, an empty SSID
 * replaced by a localised hidden label, capability text reduced to bracketed tags). It then
 * derives the primary and segment channels from their frequencies and the band index from the
 * primary channel, and only after that builds the entries and the LineDataSet, which depend on all
 * of them. Setters later change the stored fields, and signalOnChannel reports which channel
 * numbers the point counts as occupying.
 */
package uk.co.dravenix.wifianalyzer;

import android.annotation.SuppressLint;
import android.net.wifi.ScanResult;
import android.os.Build;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

import uk.co.apptrix.wifianalyser.R;
import uk.co.dravenix.base.BaseApplication;
import uk.co.dravenix.wifianalyzer.chart.FrequencyValueFormatter;

public class AccessPoint {
	/**
	 * Holds the stored signal from before the latest setSignal call, in the same shifted scale; it
	 * is 0 until setSignal runs.
	 */
	private int previousSignal;
    private String bssid;
    /**
     * Stored as dBm plus 100 and floored at 0, so -67 dBm becomes 33.
     */
    private int signal;
    private String ssid;
    private String security;
    private String macPrefix;
    private String comment;
    private int frequency;
	private int channel;
    private Entry currentEntry;
    private boolean is5GHz = false;
    /**
     * Holds exactly the three points that buildEntries adds: a zero-height start, the peak and a
     * zero-height end.
     */
    private ArrayList<Entry> entries = new ArrayList<>(3);
    private LineDataSet dataSet;
    /**
     * Segment channels stay 0 when the matching segment frequency is 0, and signalOnChannel treats
     * 0 as "no segment".
     */
    private int segment0Channel;
    private int segment1Channel;
    /**
     * Set to 0 for 2.4 GHz, 1 to 4 for the 5 GHz sub-bands and -1 for a 5 GHz channel outside
     * them; AccessPointManager uses it as the key of its per-band lists.
     */
    private int bandIndex = 0;
	
	/**
	 * Leaves every field at its default (null bssid, band 0, no data set);
	 * AccessPointManager.removeAccessPoint uses one as a placeholder that matches no stored point.
	 */
	public AccessPoint(){
		
	}
	
	/**
	 * For example, "aa:bb:cc:11:22:33" becomes "AABBCC"; bssid must be non-null and have at least
	 * six characters once colons are removed, or substring throws.
	 */
	private void initMacPrefix() {
    	String mac = bssid.toUpperCase().replace(":", "");
    	macPrefix = mac.substring(0,6);
    }

    private int channelWidth;
    private int segment0Frequency;
    private int segment1Frequency;

	/**
	 * Width and both segment frequencies are 0, so no segment channels are set and the width
	 * matches the 20 MHz constant.
	 */
	public AccessPoint(String bssid, int frequency, int signal, String ssid, String security) {
		this(bssid, frequency, signal, ssid, security, 0, 0, 0);
	}

	public AccessPoint(String bssid, int frequency, int signal, String ssid, String security, int channelWidth, int segment0Frequency, int segment1Frequency) {
        this.bssid = bssid;
        initMacPrefix();
		this.frequency = frequency;

        // For example, -67 dBm is stored as 33 and -120 dBm is floored from -20 to 0.
        this.signal = signal + 100;
        if (this.signal < 0)
            this.signal = 0;

        if (ssid.equals(""))
            this.ssid = BaseApplication.getInstance().getString(R.string.hidden);
        else
            this.ssid = ssid;

        this.security = buildSecurity(security);

        this.channelWidth = channelWidth;
        this.segment0Frequency = segment0Frequency;
        this.segment1Frequency = segment1Frequency;
		this.previousSignal = 0;

		// 2484 is the highest frequency in frequencyToChannel's 2.4 GHz table (channel 14);
		// anything above it is handled as 5 GHz.
		if (this.frequency > 2484)
			is5GHz = true;

        // The order matters: computeBandIndex reads channel and is5GHz, and buildEntries reads
        // channel, bandIndex and both segment channels, so all of them must be set first.
        channel = frequencyToChannel(this.frequency);
        bandIndex = computeBandIndex();

        if (segment0Frequency != 0)
            segment0Channel = frequencyToChannel(this.segment0Frequency);

        if (segment1Frequency != 0)
            segment1Channel = frequencyToChannel(this.segment1Frequency);

        buildEntries();
    }

    /**
     * Reduces a capability string to tags, e.g. "[WPA-PSK-CCMP][WPA2-PSK-CCMP][WPS]" becomes
     * "[WPA]+[WPA2]+[WPS]"; "WPA2-" does not contain "WPA-", so WPA2 alone gives only "[WPA2]".
     */
    private String buildSecurity(String security){
        String securityString = "";

        if (security.contains("WPA-"))
            securityString += "[WPA]";

        // EAP replaces what was built so far instead of appending, and the else-if means WPA2 is
        // not checked, so "[WPA-EAP-CCMP][WPA2-EAP-CCMP]" yields just "[EAP]".
        if (security.contains("EAP"))
            securityString = "[EAP]";
        else if (security.contains("WPA2-"))
            securityString += "[WPA2]";

        if (security.contains("WEP"))
            securityString += "[WEP]";

        if (security.contains("WPS"))
            securityString += "[WPS]";

        securityString = securityString.replace("][", "]+[");

        // When none of the four checks matched, the fallback is "[OPEN] ", including its trailing
        // space.
        if (securityString.equals(""))
            securityString += "[OPEN] ";

        return securityString;
    }

    public String getBssid() {
        return bssid;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getSignal() {
        return signal;
    }

    public String getSsid() {
        return ssid;
    }
	
	public void setFrequency(int freq) {
		this.frequency = freq;
		this.channel = frequencyToChannel(freq);
	}

    /**
     * Saves the old stored value, then applies the same +100 shift and floor as the constructor.
     */
    public void setSignal(int signal) {
		previousSignal = this.signal;
        this.signal = signal + 100;
        if (this.signal < 0)
            this.signal = 0;
    }
	
	/**
	 * Unlike the constructor, this stores the argument unchanged;
	 * AccessPointManager.updateAccessPoint substitutes the hidden label before calling it.
	 */
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = buildSecurity(security);
    }

    public Entry getCurrentEntry(){
        return currentEntry;
    }

    /**
     * The x positions for 2.4 GHz are channel numbers plus one; the 20 MHz curve runs from
     * channel-1 through a peak at channel+1 to channel+3, so channel 6 gives 5, 7, 9, with the
     * peak carrying signal and ssid.
     */
    private void buildEntries() {
        int start;
        int middle;
        int end;

        if (!is5GHz) {
            start = channel - 1;
            middle = channel + 1;
            end = channel + 3;

            // The channel width constants belong to API 23, so older devices always get the 20 MHz
            // shape.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A 40 MHz curve spans both the primary and the segment channel and peaks two
                // above the lower one: channel 1 with segment 3 gives 0, 3, 6, and channel 5 with
                // segment 3 gives 2, 5, 8.
                if (channelWidth == ScanResult.CHANNEL_WIDTH_40MHZ)
                    if (channel < segment0Channel) {
                        start = channel - 1;
                        middle = channel + 2;
                        end = segment0Channel + 3;
                    } else {
                        start = segment0Channel - 1;
                        middle = segment0Channel + 2;
                        end = channel + 3;
                    }
            }

            Entry entryStart = new Entry(start, 0);

            currentEntry = new Entry(middle, signal, ssid);

            Entry entryEnd = new Entry(end, 0);

            entries.add(entryStart);
            entries.add(currentEntry);
            entries.add(entryEnd);

            createDataSet(middle);
        } else {
            // Chart position of the secondary segment, kept apart from the stored channel
            int segmentMiddle;

            // Each 5 GHz sub-band has its own x scale, on which its first channel lands at 2 and
            // each four-number channel step moves two places: band 1 channel 36 gives 36 % 34 = 2,
            // /2 = 1, +1 = 2, channel 64 gives 16, and band 4 channel 165 gives 18 / 2 + 1 = 10.
            if (bandIndex == 1) {
                middle = channel % 34 / 2 + 1;
                segmentMiddle = segment0Channel % 34 / 2 + 1;
            } else if (bandIndex == 2) {
                middle = channel % 98 / 2 + 1;
                segmentMiddle = segment0Channel % 98 / 2 + 1;
            } else if (bandIndex == 3) {
                middle = channel % 130 / 2 + 1;
                segmentMiddle = segment0Channel % 130 / 2 + 1;
            } else {
                middle = channel % 147 / 2 + 1;
                segmentMiddle = segment0Channel % 147 / 2 + 1;
            }

            start = middle - 1;
            end = middle + 1;

            // At 40 and 80 MHz the curve is centred on the segment position with half-widths of 2
            // and 4; every other width keeps plus or minus 1 around the primary position.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (channelWidth == ScanResult.CHANNEL_WIDTH_40MHZ) {
                    middle = segmentMiddle;

                    start = middle - 2;
                    end = middle + 2;
                } else if (channelWidth == ScanResult.CHANNEL_WIDTH_80MHZ) {
                    middle = segmentMiddle;

                    start = middle - 4;
                    end = middle + 4;
                }
            }

            Entry entryStart = new Entry(start, 0);

            currentEntry = new Entry(middle, signal, ssid);

            Entry entryEnd = new Entry(end, 0);

            entries.add(entryStart);
            entries.add(currentEntry);
            entries.add(entryEnd);

            createDataSet(middle);
        }
    }

    /**
     * The colour comes from channelColor(middle - 1): for a 20 MHz 2.4 GHz point this undoes the
     * +1 offset (channel 6, middle 7, chan6), and for 5 GHz it is the position within the sub-band
     * (channel 36, middle 2, chan1).
     */
    private void createDataSet(int middle) {
        dataSet = new LineDataSet(entries, bssid);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setCubicIntensity(0.3f);
        dataSet.setDrawCircles(false);
        dataSet.setDrawFilled(true);
        dataSet.setDrawValues(true);

        int mainChannelColor = channelColor(middle - 1);

        dataSet.setColor(mainChannelColor);
        dataSet.setFillColor(mainChannelColor);
        dataSet.setValueTextColor(mainChannelColor);
        dataSet.setValueFormatter(new FrequencyValueFormatter());
    }

    /**
     * The default formula uses integer division, so 5180 gives 36 and 5745 gives 149, but 2412
     * would give -518; the table below overrides the 2.4 GHz values, and 2.4 GHz frequencies
     * missing from it keep the negative result.
     */
    private int frequencyToChannel(int freq) {
    	int retval = freq / 5 - 1000;
    	
    	switch (freq) {
    	case 2412:
			retval = 1;
    		break;
    	case 2417:
			retval = 2;
    		break;
    	case 2422:
			retval = 3;
    		break;
    	case 2427:
			retval = 4;
    		break;
    	case 2432:
			retval = 5;
    		break;
    	case 2437:
			retval = 6;
    		break;
    	case 2442:
			retval = 7;
    		break;
    	case 2447:
			retval = 8;
    		break;
    	case 2452:
			retval = 9;
    		break;
    	case 2457:
			retval = 10;
    		break;
    	case 2462:
			retval = 11;
    		break;
    	case 2467:
			retval = 12;
    		break;
    	case 2472:
			retval = 13;
    		break;
    	case 2484:
			retval = 14;
    		break;
    	default:
    	}
    	return retval;
    }

	public int getChannel() {
		return channel;
	}

	public int getPreviousSignal() {
		return previousSignal;
	}

    public LineDataSet getDataSet() {
        return dataSet;
    }

    public int getSegment0Channel() {
        return segment0Channel;
    }

    public int getChannelWidth() {
        return channelWidth;
    }

    /**
     * Always returns 20 below API 23, since width data is not read there; unknown constants also
     * fall back to 20.
     */
    public int getWidthMhz() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return 20;

        switch (channelWidth) {
            case ScanResult.CHANNEL_WIDTH_20MHZ:
                return 20;
            case ScanResult.CHANNEL_WIDTH_40MHZ:
                return 40;
            case ScanResult.CHANNEL_WIDTH_80MHZ:
                return 80;
            case ScanResult.CHANNEL_WIDTH_160MHZ:
                return 160;
            // An 80+80 MHz pair is reported as its combined width.
            case ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ:
                return 160;
            default:
                return 20;
        }
    }

	/**
	 * Returns the stored signal when the given channel matches the primary or segment channel
	 * exactly; a 2.4 GHz point also counts on channels near them, and any other channel returns 0.
	 */
	public int signalOnChannel(int channel) {
        if (this.channel == channel)
            return signal;

        if (segment0Channel == channel)
            return signal;

        // A 5 GHz point counts only on its exact primary or segment channel.
        if (is5GHz)
            return 0;

        if (channel == 12) {
            if (channel == this.channel - 1 || channel == this.channel + 1)
                return signal;
            else if (channel == this.channel - 2)
                return signal;
            else if (segment0Channel != 0) {
                if (channel == segment0Channel - 1 || channel == segment0Channel + 1)
                    return signal;
                else if (channel == segment0Channel - 2)
                  return signal;
            }
        }

		// A 2.4 GHz point counts within two channels on each side, so channel 6 returns its signal
		// for 4 through 8 and 0 for 3 or 9; the channel 12 block above only returns early for
		// cases these checks also accept.
		if (channel == this.channel - 1 ||
		    channel == this.channel + 1)
			return signal;
		else if (channel == this.channel - 2)
			return signal;
		else if (channel == this.channel + 2)
			return signal;
		else if (segment0Channel != 0) {
            if (channel == segment0Channel - 1 ||
                    channel == segment0Channel + 1)
                return signal;
            else if (channel == segment0Channel - 2)
                return signal;
            else if (channel == segment0Channel + 2)
                return signal;
        }

		return 0;
	}

    /**
     * The two-argument getColor exists only from API 23, and each call to it sits behind that SDK
     * check.
     */
    @SuppressLint("NewApi")
    private int channelColor(int channel) {
    	// Inputs 1 to 13 pick their own colour resource; 14 and every other value, including 0 and
    	// negatives, fall to chan14.
    	switch(channel) {
    	case 1:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return BaseApplication.getInstance().getResources().getColor(R.color.chan1, BaseApplication.getInstance().getTheme());
            else
                return BaseApplication.getInstance().getResources().getColor(R.color.chan1);
    	case 2:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return BaseApplication.getInstance().getResources().getColor(R.color.chan2, BaseApplication.getInstance().getTheme());
            else
                return BaseApplication.getInstance().getResources().getColor(R.color.chan2);
    	case 3:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return BaseApplication.getInstance().getResources().getColor(R.color.chan3, BaseApplication.getInstance().getTheme());
            else
                return BaseApplication.getInstance().getResources().getColor(R.color.chan3);
    	case 4:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return BaseApplication.getInstance().getResources().getColor(R.color.chan4, BaseApplication.getInstance().getTheme());
            else
                return BaseApplication.getInstance().getResources().getColor(R.color.chan4);
    	case 5:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return BaseApplication.getInstance().getResources().getColor(R.color.chan5, BaseApplication.getInstance().getTheme());
            else
                return BaseApplication.getInstance().getResources().getColor(R.color.chan5);
    	case 6:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return BaseApplication.getInstance().getResources().getColor(R.color.chan6, BaseApplication.getInstance().getTheme());
            else
                return BaseApplication.getInstance().getResources().getColor(R.color.chan6);
    	case 7:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return BaseApplication.getInstance().getResources().getColor(R.color.chan7, BaseApplication.getInstance().getTheme());
            else
                return BaseApplication.getInstance().getResources().getColor(R.color.chan7);
    	case 8:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return BaseApplication.getInstance().getResources().getColor(R.color.chan8, BaseApplication.getInstance().getTheme());
            else
                return BaseApplication.getInstance().getResources().getColor(R.color.chan8);
    	case 9:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return BaseApplication.getInstance().getResources().getColor(R.color.chan9, BaseApplication.getInstance().getTheme());
            else
                return BaseApplication.getInstance().getResources().getColor(R.color.chan9);
    	case 10:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return BaseApplication.getInstance().getResources().getColor(R.color.chan10, BaseApplication.getInstance().getTheme());
            else
                return BaseApplication.getInstance().getResources().getColor(R.color.chan10);
    	case 11:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return BaseApplication.getInstance().getResources().getColor(R.color.chan11, BaseApplication.getInstance().getTheme());
            else
                return BaseApplication.getInstance().getResources().getColor(R.color.chan11);
    	case 12:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return BaseApplication.getInstance().getResources().getColor(R.color.chan12, BaseApplication.getInstance().getTheme());
            else
                return BaseApplication.getInstance().getResources().getColor(R.color.chan12);
    	case 13:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return BaseApplication.getInstance().getResources().getColor(R.color.chan13, BaseApplication.getInstance().getTheme());
            else
                return BaseApplication.getInstance().getResources().getColor(R.color.chan13);
		default:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return BaseApplication.getInstance().getResources().getColor(R.color.chan14, BaseApplication.getInstance().getTheme());
            else
                return BaseApplication.getInstance().getResources().getColor(R.color.chan14);
    	}
    }

	public boolean is5GHz() { return is5GHz; }

    /**
     * Needs is5GHz and channel already set, which the constructor does before calling it.
     */
    private int computeBandIndex() {
        if (!is5GHz)
            return 0;

        if (channel >= 36 && channel <= 64)         // 5180 - 5320 MHz
            return 1;
        else if (channel >= 100 && channel <= 128)  // 5500 - 5640 MHz
            return 2;
        else if (channel >= 132 && channel <= 144)  // 5660 - 5720 MHz
            return 3;
        else if (channel >= 149 && channel <= 165)  // 5745 - 5825 MHz
            return 4;

        // Returned for a 5 GHz channel outside the four ranges, such as 68 or 146.
        return -1;
    }

    public int getBandIndex() { return bandIndex; }

    /**
     * Holds the vendor name that AccessPointManager.addAccessPoint finds with lookupVendor.
     */
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Used as the key for the vendor lookup in the oui table.
     */
    public String getMacPrefix() {
        return macPrefix;
    }
}
