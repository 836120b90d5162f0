package com.jalrodex.tira.niravtakud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bhimapp.modiapp.R;
import com.jalrodex.tira.niravtakud.database.SQLitehalper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends AppTest {

    @Test
    public void onlineLaunchStoresTheServedSettingsAndOpensTheStoryList() throws Exception {
        launchOnline();
        SharedPreferences appinfo = home.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        // These values come from the first app entry served at launch.
        assertEquals("mJm+JC2fINDf1RD4cnYmMQ==", appinfo.getString("hashkey", ""));
        assertEquals("1", appinfo.getString("showbanner", ""));
        assertEquals("1", appinfo.getString("showfullscreen", ""));
        assertEquals("banner-1", appinfo.getString("banner_id", ""));
        assertEquals("interstitial-1", appinfo.getString("fullscreen_id", ""));
        assertEquals(3, appinfo.getInt("hash_key", 0));
        assertEquals(1, appinfo.getInt("admoblogic", 0));
        // luanchIndex 1 means the launch went to the story list.
        assertEquals(1, URLs.luanchIndex);
        assertTrue(home.getVisibleFragment() instanceof MainActivity_No_Cat);
    }

    @Test
    public void aFailedSettingsFetchStillOpensTheStoryList() throws Exception {
        // With the server stopped, the settings fetch fails, yet launch must still reach the list.
        server.stop();
        Start.online(true);
        home = Start.launch();
        assertFalse(home.getSharedPreferences("appinfo", Context.MODE_PRIVATE).contains("showbanner"));
        assertTrue(home.getVisibleFragment() instanceof MainActivity_No_Cat);
    }

    @Test
    public void aNonNumericHashkeyIsNotSavedAndStillOpensTheStoryList() throws Exception {
        // A non-numeric hashkey stops the settings step before showbanner is saved, and the list
        // still opens.
        server.data.getJSONArray("apps").getJSONObject(0).put("hashkey", "three");
        launchOnline();
        assertFalse(home.getSharedPreferences("appinfo", Context.MODE_PRIVATE).contains("showbanner"));
        assertTrue(home.getVisibleFragment() instanceof MainActivity_No_Cat);
    }

    @Test
    public void offlineWithNoFavouritesTheDialogsOkClosesTheApp() {
        Start.online(false);
        // Offline with no favourites, the splash has nowhere to go, so it only offers the dialog
        // whose OK finishes it.
        Splash_screen splash = Robolectric.buildActivity(Splash_screen.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineWithAFavouriteOpensOnFavouritesWhereHomeOnlyToastsAndBackExits() throws Exception {
        // The row is written straight into the table so an offline launch has a favourite to open
        // on.
        new SQLitehalper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "INSERT INTO hindistory (ser_id, name, image, story) VALUES (?, ?, ?, ?)",
                new Object[] {"101", "Story 1", "", "<p>Saved</p>"});
        Start.online(false);
        home = Start.launch();
        assertTrue(URLs.isOffline);
        // luanchIndex 2 means the launch went to favourites.
        assertEquals(2, URLs.luanchIndex);
        ListView favourites = shown().findViewById(R.id.listView1);
        assertEquals("1. Story 1", row(favourites, 0));

        drawer(1);
        // Offline, Home in the drawer only toasts and the screen stays.
        assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
        assertTrue(home.getVisibleFragment() instanceof FavoritePage);

        tap(favourites, 0);
        assertTrue(home.getVisibleFragment() instanceof DetailPage_New);
        // The story HTML is loaded after a black font tag, unchanged otherwise.
        assertEquals("<font color='black'><p>Saved</p>", shadowOf((WebView) shown().findViewById(R.id.textView_name)).getLastLoadDataWithBaseURL().data);

        home.onBackPressed();
        assertTrue(home.getVisibleFragment() instanceof FavoritePage);
        // The first Back leaves the detail page. The second, on favourites, asks for the rating.
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void favouritesScreenWithNoneSavedShowsTheMessageAndTheDrawer() {
        // The index is set before the activity is built, so it opens straight on favourites.
        URLs.luanchIndex = 2;
        home = Robolectric.buildActivity(Home_Screen.class).setup().get();
        assertEquals("You have not added any story to favourite.", text(R.id.textView1));
        ListView drawer = home.findViewById(R.id.left_drawer);
        // The header takes position 0, so the names start at position 1.
        assertEquals(1, drawer.getHeaderViewsCount());
        String[] names = {"Home", "My Favorite", "More Apps", "Share"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) drawer.getAdapter().getView(i + 1, null, drawer).findViewById(R.id.textView1)).getText().toString());
        }
    }
}
