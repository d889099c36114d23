/*
 * Gives every screen a shared base: onCreate makes the interstitial ad object, and the drawer
 * toggle exists only after a subclass has set drawerLayout and called onNavigationDrawerReady.
 * Until then, menu items fall straight through to the default handling.
 */
package uk.co.dravenix.base;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.google.android.gms.ads.InterstitialAd;

import uk.co.apptrix.wifianalyser.R;

/**
 * Holds the navigation drawer, the title and the ad views. A subclass finds the drawer views in
 * setupNavigationDrawer and then calls onNavigationDrawerReady, which joins the drawer to the
 * action bar's home button.
 */
public class BaseActivity extends AppCompatActivity {
    protected DrawerLayout drawerLayout;
    protected NavigationView navigationView;
    protected String title;
    protected LinearLayout adLayout;
    protected InterstitialAd interstitialAd;
    protected boolean interstitialShown = false;
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(this);
    }

    protected void setupNavigationDrawer() {
    }

    protected void onNavigationDrawerReady() {
        // drawerLayout must already be set or this throws; syncState then draws the home indicator
        // to match whether the drawer is open or closed.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    public void updateTitle(String title) {
        setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // drawerToggle stays null until onNavigationDrawerReady runs, so the null check lets items
        // reach super before the drawer exists; a true from the toggle means the home button
        // opened or closed the drawer.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
