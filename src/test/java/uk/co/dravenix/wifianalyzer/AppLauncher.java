/*
 * Runs the app headless from main: it loads one scan file into the shadowed WifiManager, lets the
 * scan loop pick it up, then opens each drawer item in turn and prints the screen's title followed
 * by its text. Failures print their traces and give exit code 1.
 */
package uk.co.dravenix.wifianalyzer;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import uk.co.apptrix.wifianalyser.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, on a scan file, and prints what each drawer screen
 * shows. Not a test: `mvn -B test` does not run it (README). A scan file has one access point a
 * line: SSID,BSSID,capabilities,level dBm,frequency MHz,channel-width code,centerFreq0 MHz.
 */
// A tall screen, so that the list shows every row.
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        // run() takes no arguments, so the file path reaches it through this system property.
        System.setProperty("scan.file", args[0]);
        // Request.method runs only run() from this class, under its Robolectric runner and config.
        List<Failure> failures = new JUnitCore().run(Request.method(AppLauncher.class, "run")).getFailures();
        for (Failure failure : failures) {
            System.err.println(failure.getTrace());
        }
        System.exit(failures.isEmpty() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        List<ScanResult> results = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("scan.file")), StandardCharsets.UTF_8)) {
            // The -1 limit keeps trailing empty fields, so a line ending in a comma still counts
            // seven; lines with any other count, such as blank ones, are skipped, and a non-number
            // in a numeric field throws.
            String[] field = line.split(",", -1);
            if (field.length == 7) {
                results.add(ScanHost.result(field[0], field[1], field[2], Integer.parseInt(field[3]),
                        Integer.parseInt(field[4]), Integer.parseInt(field[5]), Integer.parseInt(field[6])));
            }
        }

        // As in HomeActivityTest, start(true) is the form that opens no location dialog.
        ActivityController<HomeActivity> controller = ScanHost.start(true);
        HomeActivity activity = controller.get();
        // The radio's part: the app's own scan loop asks for a scan every 1500 ms and its
        // receiver takes these results.
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(results);
        // 1600 ms is longer than one 1500 ms loop period, so at least one scan request falls
        // inside the wait before ScanHost.settle runs.
        Thread.sleep(1600);
        ScanHost.settle();

        int[] fragmentScreens = {R.id.nav_default_fragment, R.id.nav_graph_fragment, R.id.nav_graph_fragment_5,
                R.id.nav_channel_graph_fragment};
        // These four drawer items swap the fragment in fragment_holder, so what is shown is read
        // from the activity itself.
        for (int navId : fragmentScreens) {
            ScanHost.open(activity, navId);
            print(activity, ScanHost.shownIn(activity));
        }
        // These two start their own activities, so the started activity's title and content view
        // are printed instead.
        for (int navId : new int[]{R.id.nav_mac_vendor_lookup, R.id.nav_about}) {
            ScanHost.open(activity, navId);
            Activity screen = ScanHost.startedActivity(activity);
            print(screen, ScanHost.shown(screen.findViewById(android.R.id.content)));
        }
        // Pausing stops the app's scan loop, as the After method in HomeActivityTest does.
        controller.pause();
    }

    private static void print(Activity screen, List<String> shown) {
        System.out.println("== " + screen.getTitle());
        for (String line : shown) {
            System.out.println(line);
        }
    }
}
