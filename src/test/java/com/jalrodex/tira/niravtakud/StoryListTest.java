package com.jalrodex.tira.niravtakud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bhimapp.modiapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class StoryListTest extends AppTest {

    @Test
    public void firstPageIsNumberedWithTotalAndNextRange() throws Exception {
        ListView list = launchOnline();
        // Worked example: 25 records in pages of 10 give records 1 to 10 first.
        assertEquals("Displaying records 1 to 10 [Total 25 records]", text(R.id.txt_sub_header));
        // 11 is ten story rows plus one load-more row.
        assertEquals(11, list.getCount());
        assertEquals("1. Story 1", row(list, 0));
        assertEquals("10. Story 10", row(list, 9));
        assertEquals("Load more (11-20)", row(list, 10));
    }

    @Test
    public void loadMoreRunsToTheLastRecordThenHidesTheButton() throws Exception {
        ListView list = launchOnline();
        list.getAdapter().getView(10, null, list).findViewById(R.id.btn_load_more).performClick();
        Start.idleUntil(() -> list.getCount() == 21);
        assertEquals("Displaying records 1 to 20 [Total 25 records]", text(R.id.txt_sub_header));
        assertEquals("20. Story 20", row(list, 19));
        // The range stops at the total, 21-25, not 21-30.
        assertEquals("Load more (21-25)", row(list, 20));

        list.getAdapter().getView(20, null, list).findViewById(R.id.btn_load_more).performClick();
        Start.idleUntil(() -> list.getCount() == 26);
        // On the last page the total is left out of the header.
        assertEquals("Displaying records 1 to 25", text(R.id.txt_sub_header));
        assertEquals("25. Story 25", row(list, 24));
        View button = list.getAdapter().getView(25, null, list).findViewById(R.id.btn_load_more);
        // The load-more row stays, so the count is 26, but its button is hidden.
        assertEquals(View.GONE, button.getVisibility());

        // Tapping that last row must not open a detail page.
        tap(list, 25);
        assertTrue(home.getVisibleFragment() instanceof MainActivity_No_Cat);
    }

    @Test
    public void theShownRowsStayUntilTheNextPageLands() throws Exception {
        ListView list = launchOnline();
        // Running background work inline leaves only the posted result. Until the looper idles,
        // the adapter must still hold the old 11 rows.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        list.getAdapter().getView(10, null, list).findViewById(R.id.btn_load_more).performClick();
        assertEquals(11, list.getAdapter().getCount());
        idle();
        assertEquals(21, list.getCount());
    }

    @Test
    public void aPageThatAddsNothingToasts() throws Exception {
        ListView list = launchOnline();
        // The stopped server makes the next page add no rows, which is shown as a toast.
        server.stop();
        list.getAdapter().getView(10, null, list).findViewById(R.id.btn_load_more).performClick();
        Start.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No more record found!", ShadowToast.getTextOfLatestToast());
        assertEquals(11, list.getCount());
    }

    @Test
    public void offlineListDialogGoesBack() {
        Start.online(false);
        // On an offline launch to the list, OK acts like Back and brings up the rating dialog.
        URLs.luanchIndex = 1;
        Robolectric.buildActivity(Home_Screen.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", Shadows.shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Loved this app?", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void detailShowsTheServedImageAndQuotesInTheStory() throws Exception {
        ListView list = launchOnline();
        tap(list, 0);
        assertTrue(home.getVisibleFragment() instanceof DetailPage);
        String html = Shadows.shadowOf((WebView) shown().findViewById(R.id.textView_name)).getLastLoadDataWithBaseURL().data;
        // The quotes reach the WebView as plain quote characters.
        assertEquals("<font color='black'><p>He said \"hello\" in story 1.</p>", html);
        ImageView image = shown().findViewById(R.id.imageView_pic);
        Start.idleUntil(() -> image.getDrawable() != null);
        // The served test image is 64 pixels wide.
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        home.onBackPressed();
        tap(list, 1);
        // Story 2 has no image, so the image view is hidden.
        assertEquals(View.GONE, shown().findViewById(R.id.imageView_pic).getVisibility());
    }

    @Test
    public void detailImageOpensFullSizeAndATapClosesIt() throws Exception {
        tap(launchOnline(), 0);
        shown().findViewById(R.id.imageView_pic).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView full = dialog.findViewById(R.id.img);
        Start.idleUntil(() -> full.getDrawable() != null);
        assertEquals(64, ((BitmapDrawable) full.getDrawable()).getBitmap().getWidth());
        full.performClick();
        assertFalse(dialog.isShowing());
    }
}
