/*
 * Runs the main screen: a navigation drawer swaps fragments in a single holder, and a Wi-Fi scan
 * loop feeds each result list to whichever fragment occupies it. onCreate builds the drawer before
 * anything reads it, checks coarse location permission and, on a fresh start, adds the list
 * fragment. onResume registers two broadcast receivers, holds a scan-only Wi-Fi lock and starts a
 * thread that requests a scan every 1500 ms; results come back through WifiScanReceiver.onReceive
 * to showScanResults. onPause undoes all three, and receiversRegistered guards against registering
 * twice. Band toggles from the options menu are reported through isFiveGhzEnabled and
 * isTwoFourGhzEnabled.
 */
package uk.co.dravenix.wifianalyzer;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.view.MenuItem;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import uk.co.apptrix.wifianalyser.R;
import uk.co.dravenix.base.BaseApplication;
import uk.co.dravenix.base.BaseActivity;
import uk.co.dravenix.base.about.AboutActivity;
import uk.co.dravenix.base.log.AppLog;

public class HomeActivity extends BaseActivity implements ScanListener {

    /**
     * Created once in onCreate and reused across every resume; whether it is currently registered
     * is tracked separately by receiversRegistered.
     */
    private HomeActivity.WifiScanReceiver wifiScanReceiver;
    private HomeActivity.WifiStateReceiver wifiStateReceiver;
    /**
     * Set by the self-check in checkLocationPermission, then overwritten by each permission
     * result.
     */
    private boolean hasLocationPermission = false;
    /**
     * True from onResume's registration until onPause or onDestroy unregisters.
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, so both teardown paths check this flag first.
     */
    private boolean receiversRegistered = false;
    /**
     * Band filters, both on at start; onOptionsItemSelected flips them and the two is...Enabled
     * methods report them.
     */
    private boolean fiveGhzEnabled = true;
    private boolean twoFourGhzEnabled = true;
    /**
     * Holds the latest explanation dialog; each showPermissionDialog call replaces it, and
     * onDestroy dismisses it if it is still showing.
     */
    private MaterialDialog permissionDialog;
    /**
     * Acquired in onResume and released in onPause.
     */
    private WifiManager.WifiLock wifiLock;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Must run before initFragment, because onNavigationPositionSelected(0) reads
        // navigationView.
        setupNavigationDrawer();

        // Initialise MPAndroid Chart
        Utils.init(this);

        wifiScanReceiver = new WifiScanReceiver();
        wifiStateReceiver = new WifiStateReceiver();

        // This may open the explanation dialog; the permission itself is only requested once that
        // dialog closes.
        checkLocationPermission();

        // Takes the saved state so that a recreated activity keeps the fragment the
        // FragmentManager restores, instead of adding another.
        initFragment(savedInstanceState);

        adLayout = findViewById(R.id.layad);
    }

    /**
     * Acts only on a first launch, when there is no saved state: it checks the first drawer item
     * and adds WifiListFragment to the holder. The findFragmentById check stops a second list
     * fragment being added on top of one already present.
     */
    private void initFragment(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null)  {
            onNavigationPositionSelected(0);
            if (fm.findFragmentById(R.id.fragment_holder) == null) {
                WifiListFragment fragment = new WifiListFragment();
                // Added without a back-stack entry and tagged with its class name, the same tag
                // the drawer later uses to look it up.
                fm.beginTransaction().add(R.id.fragment_holder, fragment, WifiListFragment.class.getName()).commit();
            }
        }
    }

    private void checkLocationPermission() {
        int permissionCheck =
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        AppLog.debug("First Permission Check: " + permissionCheck);

        // Any result other than PERMISSION_DENIED counts as granted.
        if (permissionCheck == PackageManager.PERMISSION_DENIED) {
            // hasLocationPermission stays false until onRequestPermissionsResult reports a grant.
            showPermissionDialog();
        } else {
            hasLocationPermission = true;
            AppLog.debug("mHasLocationPermission" + hasLocationPermission);
        }
    }

    /**
     * The dialog has only an OK button. Tapping it dismisses the dialog and runs the dismiss
     * listener; backing out or touching outside cancels it and runs the cancel listener. Both
     * listeners ask the system for coarse location, and the answer comes back to
     * onRequestPermissionsResult.
     */
    private void showPermissionDialog() {

        permissionDialog =
                new MaterialDialog.Builder(this).title(R.string.location_permission)
                        .positiveColorRes(R.color.colorPrimary)
                        .content(R.string.location_permision_message)
                        .positiveText(R.string.ok)
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                String[] permissionsToRequest = new String[1];
                                permissionsToRequest[0] = Manifest.permission.ACCESS_COARSE_LOCATION;
                                AppLog.debug("Requesting Permission");
                                // onRequestPermissionsResult does not check this request code; it
                                // matches on the permission name instead.
                                ActivityCompat.requestPermissions(HomeActivity.this,
                                        permissionsToRequest,
                                        1337);
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                String[] permissionsToRequest = new String[1];
                                permissionsToRequest[0] = Manifest.permission.ACCESS_COARSE_LOCATION;
                                AppLog.debug("Requesting Permission");
                                ActivityCompat.requestPermissions(HomeActivity.this,
                                        permissionsToRequest,
                                        1337);
                            }
                        })
                        .show();
    }

    /**
     * Finds the drawer and navigation views, wires item selection, enables the action-bar home
     * button and then calls onNavigationDrawerReady. Each selection closes the drawer, logs an
     * Answers navigation event and posts the real switch 225 ms later on the main thread's
     * Handler.
     */
    @Override
    protected void setupNavigationDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);

        title = getTitle().toString();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setItemTextColor(ColorStateList.valueOf(Color.WHITE));
        navigationView.setItemIconTintList(ColorStateList.valueOf(Color.WHITE));
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {
                    // close drawer when item is tapped
                    drawerLayout.closeDrawer(GravityCompat.START);

                    // Fragment items replace the holder's content; the Mac vendor and About items
                    // start activities instead.
                    int navId = menuItem.getItemId();

                    if (navId == R.id.nav_default_fragment) {
                        Answers.getInstance().logCustom(new CustomEvent("Navigation")
                                .putCustomAttribute("Activity/Fragment", "Wifi Ap List"));

                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Uses the class name as the tag, the same one initFragment used,
                                // so the lookup can find the list fragment added at launch.
                                String tag = WifiListFragment.class.getName();
                                // Clear Backstack
                                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                // get next fragment that may be in stack
                                Fragment fragmentToShow = getSupportFragmentManager().findFragmentByTag(tag);
                                // If fragment is not in stack, start new fragment
                                if (fragmentToShow == null) {
                                    // showFragment replaces the holder's content and records a
                                    // back-stack entry under this tag.
                                    showFragment(R.id.fragment_holder, new WifiListFragment(), false, tag);
                                } else {
                                    showFragment(R.id.fragment_holder, fragmentToShow, false, tag);
                                }
                            }
                        };
                        // Add Delay for easy UI, allows drawer to close naturally before switching fragment.
                        handler.postDelayed(runnable, 225);
                    } else if (navId == R.id.nav_graph_fragment) {
                        Answers.getInstance().logCustom(new CustomEvent("Navigation")
                                .putCustomAttribute("Activity/Fragment", "2.4ghz Graph Fragment"));
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                String tag = Graph24GhzFragment.class.getName();
                                // Clear Backstack
                                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                // get next fragment that may be in stack
                                Fragment fragmentToShow = getSupportFragmentManager().findFragmentByTag(tag);
                                // If fragment is not in stack, start new fragment
                                if (fragmentToShow == null) {
                                    showFragment(R.id.fragment_holder, Graph24GhzFragment.newInstance(), false, tag);
                                } else {
                                    showFragment(R.id.fragment_holder, fragmentToShow, false, tag);
                                }
                            }
                        };
                        // Add Delay for easy UI, allows drawer to close naturally before switching fragment.
                        handler.postDelayed(runnable, 225);
                    } else if (navId == R.id.nav_graph_fragment_5) {
                        Answers.getInstance().logCustom(new CustomEvent("Navigation")
                                .putCustomAttribute("Activity/Fragment", "5ghz Graph Fragment"));
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                String tag = Graph5GhzFragment.class.getName();
                                // Clear Backstack
                                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                // get next fragment that may be in stack
                                Fragment fragmentToShow = getSupportFragmentManager().findFragmentByTag(tag);
                                // If fragment is not in stack, start new fragment
                                if (fragmentToShow == null) {
                                    showFragment(R.id.fragment_holder, Graph5GhzFragment.newInstance(), false, tag);
                                } else {
                                    showFragment(R.id.fragment_holder, fragmentToShow, false, tag);
                                }
                            }
                        };
                        // Add Delay for easy UI, allows drawer to close naturally before switching fragment.
                        handler.postDelayed(runnable, 225);

                    } else if (navId == R.id.nav_channel_graph_fragment) {
                        Answers.getInstance().logCustom(new CustomEvent("Navigation")
                                .putCustomAttribute("Activity/Fragment", "Best Channel Fragment"));
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the other fragment items, this one never looks for an
                                // existing instance; each selection builds a new ChannelFragment.
                                String tag = ChannelFragment.class.getName();
                                // Clear Backstack
                                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                showFragment(R.id.fragment_holder, ChannelFragment.newInstance(), false, tag);
                            }
                        };
                        // Add Delay for easy UI, allows drawer to close naturally before switching fragment.
                        handler.postDelayed(runnable, 225);
                    } else if (navId == R.id.nav_mac_vendor_lookup) {
                        Answers.getInstance().logCustom(new CustomEvent("Navigation")
                                .putCustomAttribute("Activity/Fragment", "Mac Vendor Lookup"));

                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // The activity is started first. Then, if interstitialShown is
                                // false and interstitialAd exists and has loaded, the ad is shown
                                // over it. Any exception from show is sent to Crashlytics rather
                                // than breaking navigation.
                                Intent intent = MacVendorLookupActivity.createIntent(HomeActivity.this);
                                startActivity(intent);
                                if (!interstitialShown) {
                                    if (interstitialAd != null) {
                                        if (interstitialAd.isLoaded()) {
                                            try {
                                                interstitialAd.show();
                                                AppLog.debug("Show Interstitial Ad: showing ad");

                                            } catch (Exception e) {
                                                Crashlytics.logException(e);
                                            }
                                        } else {
                                            AppLog.debug("Show Interstitial Ad: not null, but no ad loaded");
                                        }

                                    } else {
                                        AppLog.debug("Show Interstitial Ad: null");
                                    }
                                }
                            }
                        };
                        // Add Delay for easy UI, allows drawer to close naturally before switching fragment.
                        handler.postDelayed(runnable, 225);
                    } else if (navId == R.id.nav_about) {
                        Answers.getInstance().logCustom(new CustomEvent("Navigation")
                                .putCustomAttribute("Activity/Fragment", "About Activity"));

                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(HomeActivity.this, AboutActivity.class);
                                startActivity(intent);
                            }
                        };
                        // Add Delay for easy UI, allows drawer to close naturally before switching fragment.
                        handler.postDelayed(runnable, 225);
                        // Returning false tells NavigationView not to mark About as the checked
                        // item; every other branch, and any id not matched, returns true.
                        return false;
                    }

                    return true;
                }
            });
        }

        // Java assertions are normally off at run time on Android, so this does not enforce
        // anything; the calls below rely on the theme providing an action bar.
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Called last, once the navigation view, its listener and the home button are set up.
        onNavigationDrawerReady();
    }

    /**
     * Replaces whatever the container holds with the given fragment and always adds the
     * transaction to the back stack under tag; addToBackStack only decides whether the slide
     * animation is set. Every caller here passes false, so switches are not animated, and each
     * drawer branch pops the whole stack first so entries do not pile up.
     */
    private void showFragment(int containerResId, Fragment fragment,
                              boolean addToBackStack, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (addToBackStack) {
            fragmentTransaction.setCustomAnimations(
                    android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right
            );
        }

        fragmentTransaction.replace(
                containerResId, fragment , tag)
                .addToBackStack(tag)
                .commit();
    }

    @Override
    public void updateTitle(String title) {
        setTitle(title);
    }

    // Marks the navigation menu item at the given position as selected
    @Override
    public void onNavigationPositionSelected(int position) {
        // If the position is out of range or navigationView is missing, the exception is logged to
        // Crashlytics and ignored, so nothing crashes.
        try {
            navigationView.getMenu().getItem(position).setChecked(true);
        } catch (Exception e) {
            Crashlytics.logException(e);
            AppLog.debug("Unable to set menu position. Exception: " + e.getMessage());
        }
    }


    @Override
    public boolean isFiveGhzEnabled() {
        return fiveGhzEnabled;
    }

    @Override
    public boolean isTwoFourGhzEnabled() {
        return twoFourGhzEnabled;
    }

    @Override
    public void onScanStart() {

    }

    @Override
    public void onScanStop() {

    }

    @Override
    public void onBssidSelected(String bssid) {

    }

    @Override
    protected void onResume() {
        // Runs on each return to the foreground and reverses onPause: it registers the receivers,
        // takes the Wi-Fi lock, then starts the scan loop.
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        // If onPause did not run in between, the flag skips a second registration.
        if (!receiversRegistered) {
            registerReceiver(wifiScanReceiver, intentFilter);
            registerReceiver(wifiStateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            receiversRegistered = true;
        }


        // Keep Wifi radio On
        try {
            WifiManager wm = (WifiManager) BaseApplication.getInstance().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // A new lock is created and stored on each resume, so onPause releases the lock taken
            // here. Scan-only mode keeps Wi-Fi active for scans without needing a connection.
            wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_SCAN_ONLY, "scanOnly");
            // Because the lock is not reference counted, one release in onPause frees it no matter
            // how many times acquire ran.
            wifiLock.setReferenceCounted(false);
            if (wifiLock.isHeld()) {
                AppLog.debug("We have WifiLock");
            } else {
                wifiLock.acquire();
            }
        } catch (Exception e) {
            // A failure here is only reported; scanning below still starts.
            Crashlytics.logException(e);
        }

        // Does nothing if a loop is already running.
        wifiScanReceiver.startScan();
    }


    // Called with the results of a permission request
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Coarse location is the only permission ever requested here, so grantResults[0] is its
        // result; any other permission name falls through the switch unchanged.
        for (String s : permissions) {
            switch (s) {
                case Manifest.permission.ACCESS_COARSE_LOCATION:

                    hasLocationPermission = (grantResults[0] == PackageManager.PERMISSION_GRANTED);

                    if (permissionDialog != null && permissionDialog.isShowing()) {
                        permissionDialog.dismiss();
                    }

                    AppLog.debug("OnRequestPermissionResult: " + hasLocationPermission);
                    // A denial reopens the explanation dialog, and closing it requests again, so
                    // the user keeps being asked until they block further requests.
                    if (!hasLocationPermission && ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        showPermissionDialog();
                    }

                    break;

            }
        }
    }

    /**
     * Both band items flip their flag and show it as the item's check mark. The 5 GHz item returns
     * true straight away; the 2.4 GHz item, like any other item, then goes on to the base class
     * handler, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_five_ghz) {
            fiveGhzEnabled = !fiveGhzEnabled;
            item.setChecked(fiveGhzEnabled);
            return true;
        } else if (item.getItemId() == R.id.menu_two_four_ghz) {
            twoFourGhzEnabled = !twoFourGhzEnabled;
            item.setChecked(twoFourGhzEnabled);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Results published from WifiScanReceiver
     */
    private void showScanResults(final List<ScanResult> scanResults) {
        // The cast requires the fragment in the holder to be a ScanListFragment; if the holder is
        // empty, the results are dropped.
        ScanListFragment scanListFragment = (ScanListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        if (scanListFragment != null) {
            scanListFragment.updateScanResults(scanResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here avoids leaking the dialog window after the activity is gone. No user closed
        // it, so it requests nothing.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.setOnDismissListener(null);
            permissionDialog.dismiss();
        }
        // onPause has normally unregistered the receivers and cleared the flag already, so this
        // only acts if it has not.
        if (receiversRegistered) {
            unregisterReceiver(wifiScanReceiver);
            unregisterReceiver(wifiStateReceiver);
            receiversRegistered = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (receiversRegistered) {
            unregisterReceiver(wifiScanReceiver);
            unregisterReceiver(wifiStateReceiver);
            receiversRegistered = false;
        }
        // Clears the loop's flag; the thread ends after its current sleep, up to 1500 ms later.
        wifiScanReceiver.stopScan();
        // wifiLock stays null if the lock setup in onResume threw before it was assigned.
        if (wifiLock != null) {
            wifiLock.release();
        }
    }

    /**
     * Drives scanning. A background thread asks WifiManager for a scan every 1500 ms, and the
     * system's scan-results broadcast reaches onReceive, which passes the list to showScanResults.
     * As an inner class it can reach the activity's fragments and dialog.
     */
    public class WifiScanReceiver extends BroadcastReceiver {

        /**
         * Set by the main thread. Each loop thread polls the flag it was started with every
         * iteration, so a loop stopped during its sleep ends even if a new one has started.
         */
        private AtomicBoolean scanning = new AtomicBoolean(false);

        /**
         * Looked up once, when onCreate builds the receiver.
         */
        private WifiManager wifiManager = (WifiManager) BaseApplication.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        @Override
        public void onReceive(Context c, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    try {
                        showScanResults(wifiManager.getScanResults());
                    } catch (SecurityException securityException) {
                        AppLog.debug("No permission: " + securityException.getMessage());
                        stopScan();
                        showPermissionDialog();
                    }
                    break;
            }
        }

        /**
         * Clears only the current loop's flag; it does nothing when no loop is running.
         */
        public void stopScan() {
            if (scanning.get()) {
                AppLog.debug("Stopping Scan...");
                scanning.set(false);
            }
        }

        /**
         * Starts a loop only if none is running. It installs a new AtomicBoolean instead of
         * setting the old one to true. If stop is followed by start within 1500 ms, the old thread
         * still holds its own false flag and exits when it wakes, while the new thread polls the
         * new flag, so the old loop never scans again.
         */
        public void startScan() {
            if (!scanning.get()) {
                AppLog.debug("Starting Scan...");
                scanning = new AtomicBoolean(true);
                startScanLoop();
            }
        }

        private void startScanLoop() {
            // Kept in a final local so this thread goes on polling its own flag even after
            // startScan replaces the field.
            final AtomicBoolean loopScanning = scanning;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (loopScanning.get()) {
                        if (wifiManager != null) {
                            // This only requests a scan; the results arrive later as
                            // SCAN_RESULTS_AVAILABLE_ACTION, delivered to onReceive on the main
                            // thread.
                            wifiManager.startScan();
                        }
                        try {
                            TimeUnit.MILLISECONDS.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            thread.start();
        }

    }

    /**
     * Registered in onResume for network state changes, which it maps onto the onScanStart and
     * onScanStop callbacks.
     */
    public class WifiStateReceiver extends BroadcastReceiver {
        /**
         * This method is called when the BroadcastReceiver is receiving
         * an Intent broadcast.
         *
         * @param context The Context in which the receiver is running.
         * @param intent  The Intent being received.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null && action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                final NetworkInfo networkInfo = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // A missing NetworkInfo extra is treated like an available network and takes the
                // else branch.
                if (networkInfo != null && !networkInfo.isAvailable()) {
                    AppLog.debug("No WiFi");
                    onScanStart();
                } else {
                    AppLog.debug("WiFi Enabled");
                    onScanStop();
                }
            }
        }
    }
}
