package com.jalrodex.tira.niravtakud;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bhimapp.modiapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the story server stand-in for each test and drives Home_Screen as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    StoryServer server;
    Home_Screen home;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, so data a test edits, such as a changed hashkey, does not
        // carry over to the next test.
        server = Start.serve();
        // Home_Screen keeps these in static fields, which outlive the activity. They are reset so
        // one test's ad or menu state cannot reach the next.
        Home_Screen.interstitial = null;
        Home_Screen.isActivityLeft = false;
        Home_Screen.HIDE_MENU = true;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app online and waits for the story list's first page. */
    ListView launchOnline() throws InterruptedException {
        Start.online(true);
        home = Start.launch();
        ListView list = shown().findViewById(R.id.listView1);
        // The adapter is only set once the first page has loaded in the background, so the wait
        // runs until it is present.
        Start.idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the fragment that the container shows. */
    View shown() {
        ViewGroup container = home.findViewById(R.id.main_fragment_container);
        // Hidden fragments stay in the container as GONE children, so the first visible child is
        // the one on screen.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                return container.getChildAt(i);
            }
        }
        return null;
    }

    String text(int id) {
        return ((TextView) shown().findViewById(id)).getText().toString();
    }

    /** The row at position, as "index title", or the load-more button's label. */
    static String row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row. The result shows what the
        // adapter gives for that position, not a recycled view.
        View row = list.getAdapter().getView(position, null, list);
        // Only the load-more row carries this button.
        if (row.findViewById(R.id.btn_load_more) != null) {
            return ((TextView) row.findViewById(R.id.btn_load_more)).getText().toString();
        }
        return ((TextView) row.findViewById(R.id.textView0)).getText() + " " + ((TextView) row.findViewById(R.id.textView1)).getText();
    }

    static void tap(ListView list, int position) {
        // Both the position and the id are the position, which matches the adapters' getItemId.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Taps a row of the drawer, where the header takes position 0. */
    void drawer(int position) {
        tap(home.findViewById(R.id.left_drawer), position);
    }

    MenuItem menu(int id) {
        idle();
        // Menu changes are posted to the main looper, so it is drained before the item's state is
        // read.
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    void press(int id) {
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }
}
