/*
 * The start: plays the device's part under Robolectric. It starts the story server stand-in,
 * points the URL settings at it, reports the network as connected, gives the app a signing
 * certificate, starts Splash_screen, follows its intent into Home_Screen, waits for the first page
 * and prints what the screen shows.
 */
package com.jalrodex.tira.niravtakud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bhimapp.modiapp.R;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static StoryServer serve() throws Exception {
        StoryServer server = new StoryServer(0, new File("stubs/server"));
        URLs.mainactivity3 = server.url() + "appinfo";
        URLs.mainactivity2 = server.url() + "stories";
        URLs.image_folder_path = server.url() + "images/";
        return server;
    }

    public static void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Lets the main looper run, as the device would, until done holds or ten seconds pass. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Gives the app a signing certificate, as a device has, then starts Splash_screen and the activity it starts. */
    public static Home_Screen launch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[] {new Signature("3082010a0282010100")};
        Splash_screen splash = Robolectric.buildActivity(Splash_screen.class).setup().get();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(Home_Screen.class, next[0]).setup().get();
    }

    @Test
    public void start() throws Exception {
        serve();
        online(true);
        ListView list = launch().findViewById(R.id.listView1);
        idleUntil(() -> list.getAdapter() != null);
        System.out.println(((TextView) ((View) list.getParent()).findViewById(R.id.txt_sub_header)).getText());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            Button button = row.findViewById(R.id.btn_load_more);
            System.out.println(button != null ? button.getText()
                    : ((TextView) row.findViewById(R.id.textView0)).getText() + " " + ((TextView) row.findViewById(R.id.textView1)).getText());
        }
    }
}
