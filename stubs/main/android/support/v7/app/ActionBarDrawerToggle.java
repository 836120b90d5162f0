/*
 * Stand-in for the support library's ActionBarDrawerToggle, which no registry here serves: the
 * action bar's home button opens and closes the drawer, and the drawer reports to it.
 */
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle {
    private final DrawerLayout drawerLayout;
    /**
     * Starts false, unlike the support library's toggle, which starts with the indicator enabled.
     */
    private boolean drawerIndicatorEnabled;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.drawerLayout = drawerLayout;
    }

    public void onDrawerOpened(View drawerView) {
    }

    public void onDrawerClosed(View drawerView) {
    }

    /** The home button's icon comes from the action bar's theme, so there is nothing to sync. */
    public void syncState() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }

    public void setDrawerIndicatorEnabled(boolean enable) {
        drawerIndicatorEnabled = enable;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null || item.getItemId() != android.R.id.home || !drawerIndicatorEnabled) {
            return false;
        }
        View drawer = drawerLayout.getChildAt(1);
        if (drawerLayout.isDrawerOpen(drawer)) {
            drawerLayout.closeDrawer(drawer);
        } else {
            drawerLayout.openDrawer(drawer);
        }
        return true;
    }
}
