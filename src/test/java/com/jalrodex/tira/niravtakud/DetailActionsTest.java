package com.jalrodex.tira.niravtakud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import com.bhimapp.modiapp.R;
import com.jalrodex.tira.niravtakud.database.SQLitehalper;

import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DetailActionsTest extends AppTest {

    int saved() {
        // Counts every saved favourite row in the hindistory table.
        return new SQLitehalper(home).getAllContact("hindistory").size();
    }

    @Test
    public void likeAndUnlikeAddAndDeleteTheRowAndSwapTheMenu() throws Exception {
        ListView list = launchOnline();
        tap(list, 0);
        assertTrue(menu(R.id.like).isVisible());
        assertFalse(menu(R.id.liked).isVisible());
        press(R.id.like);
        assertEquals(1, saved());
        assertFalse(menu(R.id.like).isVisible());
        assertTrue(menu(R.id.liked).isVisible());

        // Back returns to the list, where the detail page's share item must be hidden again.
        home.onBackPressed();
        assertFalse(menu(R.id.share).isVisible());
        // After reopening, the detail page reads the saved row, so it shows liked.
        tap(list, 0);
        assertTrue(menu(R.id.liked).isVisible());
        press(R.id.liked);
        assertEquals(0, saved());
        assertTrue(menu(R.id.like).isVisible());
    }

    @Test
    public void shareSendsThePlainTitleAndStoryToWhatsapp() throws Exception {
        tap(launchOnline(), 0);
        press(R.id.share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        // The text is the title, a blank line, then the story without its HTML. For example,
        // "<p>He said \"hello\" in story 1.</p>" becomes the plain sentence.
        assertEquals("Story 1\n\nHe said \"hello\" in story 1.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyAndImageSaveUseTheShownStory() throws Exception {
        tap(launchOnline(), 0);
        DetailPage page = (DetailPage) home.getVisibleFragment();
        // The handler is called directly with a null view, since it is not reached through a
        // click.
        page.oncopy(null);
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Story 1\n\nHe said \"hello\" in story 1.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clickboard!", ShadowToast.getTextOfLatestToast());

        ImageView image = shown().findViewById(R.id.imageView_pic);
        // The image arrives asynchronously, so the test waits for a drawable before saving it.
        Start.idleUntil(() -> image.getDrawable() != null);
        Uri uri = page.getLocalBitmapUri(image);
        try (InputStream in = new FileInputStream(uri.getPath())) {
            // The first four bytes must be the PNG file signature, so the bitmap is written as
            // PNG.
            assertEquals(0x89504E47, in.read() << 24 | in.read() << 16 | in.read() << 8 | in.read());
        }
        // An ImageView with no drawable gives no file and a null Uri.
        assertNull(page.getLocalBitmapUri(new ImageView(home)));
    }

    @Test
    public void aLikedStoryIsAFavouriteUntilUnlikedThere() throws Exception {
        // Position 2 is Story 3.
        tap(launchOnline(), 2);
        press(R.id.like);
        // Drawer position 2 is My Favorite, because the header takes position 0 and Home takes 1.
        drawer(2);
        assertTrue(home.getVisibleFragment() instanceof FavoritePage);
        ListView favourites = shown().findViewById(R.id.listView1);
        assertEquals("1. Story 3", row(favourites, 0));

        tap(favourites, 0);
        // Favourites open DetailPage_New, not DetailPage.
        assertTrue(home.getVisibleFragment() instanceof DetailPage_New);
        press(R.id.liked);
        home.onBackPressed();
        assertTrue(home.getVisibleFragment() instanceof FavoritePage);
        // Unliking removed the only favourite, so the list is replaced by the empty message after
        // Back.
        assertEquals("You have not added any story to favourite.", text(R.id.textView1));
    }
}
