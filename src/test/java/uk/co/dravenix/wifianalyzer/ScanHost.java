/*
 * Drives HomeActivity under Robolectric by standing in for everything outside the app. start
 * resets the AccessPointManager singleton, optionally grants coarse location, and builds the
 * activity. scan, open and startedActivity then play the radio and the user's taps, each followed
 * by settle so that posted and delayed work runs before the test looks. shown and shownIn flatten
 * the view tree under the fragment holder into strings for assertions. All of them share the
 * Robolectric application and its main looper, so start must come first in each test.
 */
package uk.co.dravenix.wifianalyzer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.apptrix.wifianalyser.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part around HomeActivity under Robolectric, for the tests and AppLauncher: the
 * Wi-Fi radio, the user's taps, and reading what a screen shows.
 */
final class ScanHost {
    private ScanHost() {
    }

    /**
     * Starts HomeActivity as Android does, with a fresh AccessPointManager for this application.
     */
    static ActivityController<HomeActivity> start(boolean locationGranted) throws Exception {
        // setup runs the whole create-to-resume lifecycle, so the singleton must be reset before
        // the build for the activity to see the new instance.
        freshManager();
        // The permission is granted before setup so that it is already held while the lifecycle
        // runs; with false nothing is granted.
        if (locationGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /**
     * AccessPointManager is a singleton; each run's application gets its own.
     */
    static AccessPointManager freshManager() throws Exception {
        // Reflection clears the private static field, so set takes null as its target. If the
        // field is renamed, getDeclaredField throws NoSuchFieldException and the caller gets it as
        // Exception.
        Field instance = AccessPointManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return AccessPointManager.getInstance();
    }

    /**
     * Only these public fields are set on an otherwise default ScanResult, so any other field a
     * screen reads keeps its default value.
     */
    static ScanResult result(String ssid, String bssid, String capabilities, int level, int frequency,
                             int channelWidth, int centerFreq0) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = capabilities;
        result.level = level;
        result.frequency = frequency;
        result.channelWidth = channelWidth;
        result.centerFreq0 = centerFreq0;
        return result;
    }

    /**
     * The radio's part: the results are what the next scan finds, and its broadcast is delivered.
     */
    static void scan(ScanResult... results) {
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The varargs are copied into a new list, so a call with no results gives a scan that
        // finds nothing.
        shadowOf(wifiManager).setScanResults(new ArrayList<>(Arrays.asList(results)));
        wifiManager.startScan();
        // Settling runs the main looper, so receivers of the scan broadcast have run before scan
        // returns.
        settle();
    }

    /**
     * Taps a drawer item and lets its delay pass.
     */
    static void open(HomeActivity activity, int navId) {
        NavigationView navigationView = (NavigationView) activity.findViewById(R.id.nav_view);
        // A flags value of 0 runs the item's action the way a tap on it does.
        navigationView.getMenu().performIdentifierAction(navId, 0);
        settle();
    }

    /**
     * Builds the activity that the last tap started.
     */
    static Activity startedActivity(Activity from) {
        // Each call takes the next recorded intent off the shadow's queue. The tap must have
        // started an activity through an intent with an explicit component, because classOf reads
        // its class name.
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) classOf(intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void settle() {
        // Advances the paused main looper's clock by 300 ms and runs every task due by then. Work
        // posted with a longer delay stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * What a screen shows: each text, and for a chart each curve's label, its points and the label
     * its value formatter gives the peak.
     */
    static List<String> shown(View view) {
        List<String> lines = new ArrayList<>();
        if (view instanceof TextView) {
            lines.add(((TextView) view).getText().toString());
        } else if (view instanceof LineChart) {
            List<ILineDataSet> curves = ((LineChart) view).getData().getDataSets();
            for (int i = 0; i < curves.size(); i++) {
                ILineDataSet curve = curves.get(i);
                StringBuilder line = new StringBuilder(curve.getLabel());
                for (Entry entry : curve.getEntries()) {
                    // Coordinates print as floats, so a point at x 5 and y -40 appears as " (5.0,
                    // -40.0)".
                    line.append(" (").append(entry.getX()).append(", ").append(entry.getY()).append(')');
                }
                // The second entry is taken as the peak, so each curve needs at least two entries
                // or get throws. For example, with entries (0, -100), (5, -40), (10, -100), the
                // peak is (5, -40), and the formatter is called with -40, that entry and the
                // curve's index i.
                Entry peak = curve.getEntries().get(1);
                lines.add(line + " peak " + curve.getValueFormatter().getFormattedValue(peak.getY(), peak, i));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                lines.addAll(shown(group.getChildAt(i)));
            }
        }
        return lines;
    }

    static List<String> shownIn(HomeActivity activity) {
        // Only the fragment holder is read, so text in the toolbar or the drawer never appears in
        // the result.
        return shown(activity.findViewById(R.id.fragment_holder));
    }
}
