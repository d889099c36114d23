/*
 * Keeps one shared list of scanned access points and, next to it, one list of chart data sets for
 * each band index from 0 to 4, so a band's chart can be drawn straight from getDataSets or
 * getLineData. Adding a point looks up a vendor by MAC prefix in the oui table of the database
 * from WifiDatabaseHelper, stores it as the point's comment, and files the point's data set under
 * its band. Removing a point takes its data set out of that band list too, which keeps the two
 * collections in step. trimToCount drops the weakest points beyond a limit.
 */
package uk.co.dravenix.wifianalyzer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import uk.co.apptrix.wifianalyser.R;
import uk.co.dravenix.base.BaseApplication;
import uk.co.dravenix.base.log.AppLog;
import uk.co.dravenix.wifianalyzer.database.VendorCursor;
import uk.co.dravenix.wifianalyzer.database.WifiDatabaseHelper;

class AccessPointManager {
	private static AccessPointManager instance = null;
	private List<AccessPoint> accessPoints;
    private Map<Integer, ArrayList<ILineDataSet>> dataSetsByBand;
    private SQLiteDatabase database;
    private LineData lineData;

	/**
	 * The instance is created on first call, which also opens the database; later calls return the
	 * same object.
	 */
	static AccessPointManager getInstance() {
		if (instance == null) {
			instance = new AccessPointManager();
		}
		return instance;
	}
	
	private AccessPointManager() {
        database = new WifiDatabaseHelper(BaseApplication.getInstance()).getReadableDatabase();
        accessPoints = new ArrayList<>();
        // Keys 0 to 4 match AccessPoint band indexes, and addAccessPoint and removeAccessPoint
        // index this map directly.
        dataSetsByBand = new android.support.v4.util.ArrayMap<>(5);
        for (int i = 0; i < 5; i++)
            dataSetsByBand.put(i, new ArrayList<ILineDataSet>());
	}

	/**
	 * AccessPoint keeps Object's identity equality, so lastIndexOf finds the point just appended
	 * and returns size - 1.
	 */
	int addAccessPoint(AccessPoint ap) {
        ap.setComment(lookupVendor(ap.getMacPrefix()));
		accessPoints.add(ap);
        dataSetsByBand.get(ap.getBandIndex()).add(ap.getDataSet());
		return accessPoints.lastIndexOf(ap);
	}

    /**
     * Returns the mac_not_in_database string when no row matches the prefix.
     */
    private String lookupVendor(String macPrefix) {
        String query = "SELECT  oui.vendor" +
                "\n" +
                "FROM oui" +
                "\n" +
                "WHERE (oui.mac=?)";
        Cursor cursor = database.rawQuery(query, new String[]{macPrefix});
        VendorCursor vendorCursor = new VendorCursor(cursor);
        vendorCursor.moveToFirst();

        String vendor = BaseApplication.getInstance().getResources().getString(R.string.mac_not_in_database);
        if (!vendorCursor.isAfterLast()) {
            vendor = vendorCursor.getVendor();
        }
        cursor.close();
        vendorCursor.close();
        return vendor;
    }

    boolean containsBssid(String bssid) {
        for (AccessPoint ap : accessPoints)
            if (ap.getBssid().equals(bssid))
				return true;

        return false;
    }

    List<AccessPoint> getAccessPoints() {
		return accessPoints;
	}

	/**
	 * Updates the first point whose bssid matches and returns its index, or returns -1 when no
	 * point matches.
	 */
	int updateAccessPoint(String bssid, String ssid, int frequency, int signal, String security) {
		for (AccessPoint pt : accessPoints)
			if (pt.getBssid().equals(bssid)) {
                if (ssid.equals(""))
                    pt.setSsid(BaseApplication.getInstance().getString(R.string.hidden));
                else
                    pt.setSsid(ssid);

				pt.setFrequency(frequency);
				pt.setSignal(signal);
                pt.setSecurity(security);
				return accessPoints.lastIndexOf(pt);
			}

		return -1;
	}

	/**
	 * Removes the last point whose bssid matches. With no match the placeholder remains: its null
	 * data set is absent from band 0, lastIndexOf gives -1 and remove does nothing, so -1 is
	 * returned, as it is after a caught exception.
	 */
	int removeAccessPoint(String bssid) {
		AccessPoint rem = new AccessPoint();
		for (AccessPoint pt : accessPoints)
			if (pt.getBssid().equals(bssid))
                rem = pt;
        try {
            int bandIndex = rem.getBandIndex();
            dataSetsByBand.get(bandIndex).remove(rem.getDataSet());

            int ret = accessPoints.lastIndexOf(rem);
            accessPoints.remove(rem);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
	}

	List<String> getBssids() {
		List<String> list = new ArrayList<>();

		for (AccessPoint pt : accessPoints)
			list.add(pt.getBssid());
		
		return list;
	}

    ArrayList<ILineDataSet> getDataSets(int bandIndex) {
        return dataSetsByBand.get(bandIndex);
    }

    /**
     * While lineData is null, each call wraps the band's current list in a new LineData.
     */
    LineData getLineData(int bandIndex) {
        if (lineData == null)
            return new LineData(dataSetsByBand.get(bandIndex));

        return lineData;
    }

    /**
     * Compares ap2 to ap1, so points sort strongest first.
     */
    private void sortBySignal() {
		Collections.sort(accessPoints, new Comparator<AccessPoint>() {
			@Override
			public int compare(AccessPoint ap1, AccessPoint ap2) {
                return Integer.valueOf(ap2.getSignal()).compareTo(ap1.getSignal());
			}
        });
	}

	/**
	 * For example, with 12 points and a limit of 10 it sorts by signal and removes the last two,
	 * the weakest; a limit equal to or above the size returns without sorting.
	 */
	public void trimToCount(int numberOfResults) {
		if (numberOfResults >= accessPoints.size())
			return;
		
		sortBySignal();

		int remove = accessPoints.size() - numberOfResults;

		for (int i = 0; i < remove; i++) {
			AppLog.log("BSSID To Delete: " + accessPoints.get(accessPoints.size() - 1).getSsid());
			removeAccessPoint(accessPoints.get(accessPoints.size() - 1).getBssid());
		}
	}
}
