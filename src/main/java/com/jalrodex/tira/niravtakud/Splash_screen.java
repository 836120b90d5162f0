/*
 * Launch screen that works out the app's signing-certificate digest, stores it in the "appinfo"
 * preferences, and then picks where to go. If the change_url resource is "yes" it starts
 * _changeURL. Otherwise, when online, getdata fetches ad settings into the preferences and then
 * opens Home_Screen. When offline, it opens Home_Screen from the cached story table, or shows a
 * dialog that closes the app if that table is empty. The static flags in URLs tell Home_Screen
 * which path was taken.
 */
package com.jalrodex.tira.niravtakud;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.bhimapp.modiapp.R;
import com.jalrodex.tira.niravtakud.database.Help_title;
import com.jalrodex.tira.niravtakud.database.JSONParser;
import com.jalrodex.tira.niravtakud.database.SQLitehalper;

import java.security.MessageDigest;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash_screen extends Activity {
    ProgressBar pb;
    ArrayList<Help_title> array_list = new ArrayList<Help_title>();
    SQLitehalper sh;
    SQLiteDatabase db;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order matters.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        pb = (ProgressBar) findViewById(R.id.progressBar2);
        sharedpreferences = getSharedPreferences("appinfo", Context.MODE_PRIVATE);

        String hashkey = getHashkey();
        // This branch stores the key and starts _changeURL, but does not finish this activity.
        if (getResources().getString(R.string.change_url).equals("yes")) {
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("ads_is_displaying", "no");
            editor.putString("hashkey", hashkey);
            // commit() writes synchronously, so _changeURL can read "hashkey" as soon as it
            // starts.
            editor.commit();
            Intent myintent = new Intent(Splash_screen.this, _changeURL.class);
            startActivity(myintent);
        } else {
            if (getResources().getString(R.string.testing_mode).equals("yes")) {
                // Testing mode replaces the computed digest with a fixed literal before it is
                // stored.
                hashkey = "testingapp";
            }
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("ads_is_displaying", "no");
            editor.putString("hashkey", hashkey);
            editor.commit();
            ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
            Boolean isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                new getdata().execute();
            } else {
                // The database file is created if absent and closed right away; SQLitehalper reads
                // the table through its own access.
                db = this.openOrCreateDatabase("HindiStory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
                db.close();
                sh = new SQLitehalper(Splash_screen.this);
                array_list.clear();
                // The cached "hindistory" rows replace the list; an empty result means there is
                // nothing to show offline.
                array_list = sh.getAllContact("hindistory");
                if (array_list.size() == 0) {
                    showAlertDialog(this, "No Internet Connection",
                            "You don't have internet connection.", false);
                } else {
                    // Index 2 with isOffline set marks an offline launch for Home_Screen.
                    URLs.luanchIndex = 2;
                    URLs.isOffline = true;
                    Intent i = new Intent(Splash_screen.this, Home_Screen.class);
                    startActivity(i);
                    finish();
                }
            }
        }
    }

    private String getHashkey() {
        String tempkey = "";
        try {

            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);

            String hash_key = null;

            // Each signature gets a fresh MD5 digest, and only the last one's value is kept.
            for (Signature signature : pi.signatures) {

                MessageDigest md = MessageDigest.getInstance("MD5");

                md.update(signature.toByteArray());

                // Base64.DEFAULT ends its output with a newline, which the trim below removes.
                hash_key = new String(Base64.encode(md.digest(), Base64.DEFAULT));

            }
            // With no signatures hash_key stays null, and the exception thrown here is caught, so
            // the method returns its initial value.
            tempkey = hash_key.trim();
        } catch (Exception e) {

            e.printStackTrace();

        }
        return tempkey;
    }

    class getdata extends AsyncTask<String, String, String> {

        JSONObject json;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(String... arg0) {

            JSONParser jParser = new JSONParser();
            JSONObject json_values = new JSONObject();
            try {
                // This request uses the key "appid", unlike the "story_app_id" key used for story
                // pages.
                json_values.put("appid", getResources().getString(R.string.app_id));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            json = jParser.makeHttpRequest(URLs.mainactivity3, "POST", json_values.toString(), Splash_screen.this);
            if (json != null) {
                try {
                    // A missing "status" or "data" key throws JSONException, which is caught
                    // below, so nothing is stored.
                    if (json.getString("status").equals("true")) {
                        JSONArray appinfoArray = json.getJSONArray("data");
                        if (appinfoArray.length() > 0) {
                            // Only the first element of "data" is read.
                            JSONObject appinfo = appinfoArray.getJSONObject(0);
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString("showbanner", appinfo.getString("showbanner"));
                            editor.putString("showfullscreen", appinfo.getString("showfullscreen"));
                            editor.putString("banner_id", appinfo.getString("banner_id"));
                            editor.putString("fullscreen_id", appinfo.getString("fullscreen_id"));
                            // A non-numeric "hashkey" throws NumberFormatException, caught below
                            // like a missing key, so nothing is saved.
                            editor.putInt("hash_key", Integer.parseInt(appinfo.getString("hashkey")));
                            // Set to 1 on every successful read.
                            editor.putInt("admoblogic", 1);
                            editor.commit();
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // This runs whether or not the request succeeded, so Home_Screen opens either way,
            // using whatever ad settings were stored before.
            pb.setVisibility(View.GONE);
            URLs.luanchIndex = 1;
            URLs.isOffline = false;
            Intent i = new Intent(Splash_screen.this, Home_Screen.class);
            startActivity(i);
            finish();
        }
    }

    /**
     * status is not read; OK closes the dialog and finishes the splash screen, ending the launch.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
                finish();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

}
