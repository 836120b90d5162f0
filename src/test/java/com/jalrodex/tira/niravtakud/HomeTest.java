package com.jalrodex.tira.niravtakud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.bhimapp.modiapp.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeTest extends AppTest {

    @Test
    public void theHomeButtonOpensAndClosesTheDrawerWhoseRowsOpenTheStore() throws Exception {
        launchOnline();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        View homeButton = null;
        // The loop keeps the last ImageButton in the toolbar, which is taken as the navigation
        // button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                homeButton = toolbar.getChildAt(i);
            }
        }
        View drawer = home.findViewById(R.id.left_drawer);
        // Each click toggles the drawer, so the second click must close it again.
        homeButton.performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        homeButton.performClick();
        assertEquals(View.GONE, drawer.getVisibility());

        // Position 3 is More Apps and position 4 is Share, counted after the header.
        drawer(3);
        assertEquals("https://play.google.com/store/apps/developer?id=Developer", shadowOf(home).getNextStartedActivity().getDataString());
        drawer(4);
        // Share starts a chooser. The link and subject sit on the intent wrapped inside it.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.bhimapp.modiapp", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Stories", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void backOnTheListAsksForARatingAndEachButtonFinishes() throws Exception {
        launchOnline();
        // Back while the list shows asks for a rating instead of leaving at once. Both buttons
        // finish the activity.
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Loved this app?", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(home.isFinishing());

        // The first activity is finishing, so a new launch is needed for the positive button.
        launchOnline();
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
        // The positive button also opens the app's store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.bhimapp.modiapp", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backFromADetailPageOrFavouritesShowsTheListAgain() throws Exception {
        tap(launchOnline(), 0);
        home.onBackPressed();
        assertTrue(home.getVisibleFragment() instanceof MainActivity_No_Cat);
        // Coming back to the list must hide the detail menu again.
        assertTrue(Home_Screen.HIDE_MENU);
        drawer(2);
        assertTrue(home.getVisibleFragment() instanceof FavoritePage);
        home.onBackPressed();
        assertTrue(home.getVisibleFragment() instanceof MainActivity_No_Cat);
    }

    int banners() {
        // The banner must be the first child. A count above 1 means a screen added a second banner
        // when it was shown again.
        ViewGroup container = shown().findViewById(R.id.adView_container);
        assertTrue(container.getChildAt(0) instanceof AdView);
        return container.getChildCount();
    }

    @Test
    public void withShowbannerOneEachScreenHasOneBanner() throws Exception {
        ListView list = launchOnline();
        assertEquals(1, banners());
        tap(list, 0);
        assertEquals(1, banners());
        drawer(2);
        assertEquals(1, banners());
    }

    @Test
    public void anInterstitialShownOneTimeInHashKeyStillLetsTheDrawerMoveLand() throws Exception {
        launchOnline();
        // Launch with showfullscreen 1 loads an interstitial into the static field.
        InterstitialAd loaded = Home_Screen.interstitial;
        assertTrue(loaded.isLoaded());
        // With hash_key at Integer.MAX_VALUE, the drawer move shows no interstitial, so the same
        // loaded ad stays.
        home.getSharedPreferences("appinfo", Context.MODE_PRIVATE).edit().putInt("hash_key", Integer.MAX_VALUE).commit();
        drawer(2);
        assertTrue(home.getVisibleFragment() instanceof FavoritePage);
        assertSame(loaded, Home_Screen.interstitial);

        // With hash_key 1, the move shows the ad and a new one is loaded. The screen must still
        // change once the ad closes.
        home.getSharedPreferences("appinfo", Context.MODE_PRIVATE).edit().putInt("hash_key", 1).commit();
        drawer(1);
        assertTrue(home.getVisibleFragment() instanceof MainActivity_No_Cat);
        assertNotSame(loaded, Home_Screen.interstitial);
        assertTrue(Home_Screen.interstitial.isLoaded());
    }

    @Test
    public void afterARelaunchTheInterstitialsCloseMovesTheNewScreen() throws Exception {
        launchOnline();
        // The second launch replaces the activity while the static interstitial remains. Closing
        // the ad must move the new activity's screen, not the finished one.
        launchOnline();
        home.getSharedPreferences("appinfo", Context.MODE_PRIVATE).edit().putInt("hash_key", 1).commit();
        drawer(2);
        assertTrue(home.getVisibleFragment() instanceof FavoritePage);
    }

    @Test
    public void noInterstitialLoadsWithinHalfAnHourOfAnAdLeadingOutOfTheApp() throws Exception {
        launchOnline();
        long now = System.currentTimeMillis();
        // The time is stored as a string of milliseconds. Here it is 29 minutes ago, inside the
        // 30-minute block, so no ad loads. The next case uses 31 minutes, which is outside it.
        home.getSharedPreferences("appinfo", Context.MODE_PRIVATE).edit().putString("last_interstial_timing", Long.toString(now - 29 * 60000)).commit();
        // The field is cleared so that any load during onResume would show as a new object.
        Home_Screen.interstitial = null;
        home.onResume();
        assertNull(Home_Screen.interstitial);
        home.getSharedPreferences("appinfo", Context.MODE_PRIVATE).edit().putString("last_interstial_timing", Long.toString(now - 31 * 60000)).commit();
        home.onResume();
        assertTrue(Home_Screen.interstitial.isLoaded());
    }
}
