/*
 * Shows one story taken from the fragment arguments: a header image, the story HTML in a WebView
 * and an optional banner ad, plus like, share and copy actions. onCreateView binds the views,
 * opens the local HindiStory.db and starts getdata only when a connection is detected. getdata
 * copies the title, image path and story into fields and renders them on the UI thread. Without a
 * connection, an alert appears whose OK button finishes the activity. The liked state is read from
 * the hindistory table into Home_Screen.isLiked, and HIDE_MENU is cleared here and set again in
 * onDestroy so the host menu matches this page.
 */
package com.jalrodex.tira.niravtakud;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bhimapp.modiapp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jalrodex.tira.niravtakud.database.AESHelper;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jsoup.Jsoup;

public class DetailPage extends Fragment {
    /**
     * Opened in onCreateView and closed in onDestroy; ifexist, doLikeClick and deleteContact all
     * rely on it being open in between.
     */
    SQLiteDatabase database;
    String id;
    String table_name2 = "hindistory";
    /**
     * name holds a placeholder and image_url is null until getdata copies the arguments into them.
     */
    String name = "abcd", image_url;
    LinearLayout scrollView1, second, linearLayout2;
    ImageView imageView;
    WebView webView;
    RelativeLayout relativeLayout;

    ConnectionDetector cd;
    LinearLayout adContainer;
    SharedPreferences preferences;
    /**
     * Raw story HTML from the arguments; it stays null until getdata's background step has run.
     */
    String story;
    SharedPreferences sharedpreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.detail_page, container, false);
        // preferences supplies the daynight flag; sharedpreferences supplies the banner settings
        // used after loading.
        preferences = getActivity().getSharedPreferences("Hindi_story", getActivity().MODE_PRIVATE);
        sharedpreferences = getActivity().getSharedPreferences("appinfo", getActivity().MODE_PRIVATE);

        adContainer = (LinearLayout) rootView.findViewById(R.id.adView_container);
        imageView = (ImageView) rootView.findViewById(R.id.imageView_pic);
        webView = (WebView) rootView.findViewById(R.id.textView_name);

        linearLayout2 = (LinearLayout) rootView.findViewById(R.id.linear2);
        relativeLayout = (RelativeLayout) rootView.findViewById(R.id.relative1);
        scrollView1 = (LinearLayout) rootView.findViewById(R.id.scrollView1);

        Bundle args = getArguments();
        // Arguments must be present here, because getString is called on them directly; id is the
        // ser_id key used for the hindistory table.
        id = args.getString("id");

        System.out.println("============" + id);

        database = getActivity().openOrCreateDatabase("HindiStory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);

        cd = new ConnectionDetector(getActivity());
        // Only a detected connection starts getdata; otherwise the fields stay unset and the alert
        // ends the activity.
        boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            new getdata().execute();
        } else {
            showAlertDialog(getActivity(), "No Internet Connection",
                    "You don't have internet connection.", false);
        }
        // Tapping the header image opens a title-less dialog with a transparent background showing
        // the same image; tapping the enlarged image dismisses it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog imageDialog = new Dialog(getActivity());
                imageDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                imageDialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.image_layout, null));
                imageDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
                ImageView iv = (ImageView) imageDialog.findViewById(R.id.img);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageDialog.dismiss();
                    }
                });
                // The address is the folder path returned by convertURL followed by image_url; if
                // decryption fails convertURL returns null, and Java string concatenation then
                // starts the address with the text null.
                Picasso.with(getActivity()).load(convertURL(URLs.image_folder_path) + image_url).into((ImageView) imageDialog.findViewById(R.id.img));
                imageDialog.show();

            }
        });

        // The connection is closed and reopened before the liked lookup, so the handle that stays
        // open for doLikeClick is this second one.
        database.close();
        database = getActivity().openOrCreateDatabase("HindiStory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        // Publishes whether this id is already saved, so the host can show the matching like
        // state.
        if (!ifexist(id))
        {
            Home_Screen.isLiked=false;
        }
        else{
            Home_Screen.isLiked=true;

        }
        // Clearing HIDE_MENU and invalidating the options menu makes the host rebuild its menu for
        // this page; onDestroy reverses both steps.
        Home_Screen.HIDE_MENU=false;
        getActivity().invalidateOptionsMenu();
        return rootView;
    }



    /**
     * Toggles the saved state: with no matching row it inserts id, title, image path and story,
     * otherwise it deletes every row with that id. It leaves Home_Screen.isLiked unchanged.
     */
    public void doLikeClick() {
        if (!ifexist(id))
        {
            ContentValues newValues = new ContentValues();
            newValues.put("ser_id", id);
            newValues.put("name", name);
            newValues.put("image",image_url);
            newValues.put("story",story);
            database.insert(table_name2, null, newValues);
        }
        else
        {
            deleteContact(id);

        }

    }

    /**
     * Shares the title and story as plain text with the HTML tags stripped by Jsoup, joined by a
     * blank line; the subject carries the title unparsed.
     */
    public void doShareClick()
    {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, name);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,Jsoup.parse(name).text() + "\n\n" + Jsoup.parse(story).text());
        sharingIntent.putExtra(android.content.Intent.EXTRA_TITLE,getResources().getString(R.string.app_name));
        // The intent is limited to one package, so only that app's activities can receive the
        // share.
        sharingIntent.setPackage("com.whatsapp");
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name)));
    }

    /**
     * Writes the image view's current bitmap to a PNG named with the current time in milliseconds,
     * in the app's external pictures folder, and returns the file URI. Returns null when the
     * drawable is not a BitmapDrawable or when writing throws an IOException.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        // Extract Bitmap from ImageView drawable
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable){
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        // Store image in the app's external pictures directory
        Uri bmpUri = null;
        try {
            File file =  new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Reads every ser_id and compares each one with check_id, stopping at the first match; an
     * empty table returns false.
     */
    public boolean ifexist(String check_id)
    {
        int count=0;
        String selectQuery = "SELECT "+"ser_id"+ " FROM " + table_name2;
        Cursor cursor =database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String stored_id =cursor.getString(0);
                if(stored_id.equals(check_id)){
                    // count can only reach 1, because the loop breaks on the first match.
                    count++;
                    break;
                }
            }
            while(cursor.moveToNext());
        }
        cursor.close();
        if (count!=0)
            return true;
        else
            return false;
    }

    /**
     * Deletes all rows whose ser_id equals no. The value is bound as a query argument, and
     * matching no row is not an error.
     */
    public void deleteContact(String no) {

        database.execSQL("DELETE FROM " + table_name2 + " WHERE ser_id = ?", new Object[]{no});

    }

    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            // Cancelling the dialog and finishing the activity together means dismissing the alert
            // also leaves the screen.
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
                getActivity().finish();
            }
        });

        alertDialog.show();
    }
    /**
     * Puts the tag-stripped title and story, separated by a blank line, on the clipboard as plain
     * text, then confirms with a long toast.
     */
    public void oncopy(View v) {
        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);

        ClipData myClip = ClipData.newPlainText("text", Jsoup.parse(name).text() + "\n\n" + Jsoup.parse(story).text());
        myClipboard.setPrimaryClip(myClip);

        Toast.makeText(getActivity(), "Copied to clickboard!", Toast.LENGTH_LONG)
                .show();
    }


    /**
     * Runs in three steps: onPreExecute shows the loading layout and hides the content,
     * doInBackground copies the arguments into fields, and onPostExecute renders them and adds the
     * ad.
     */
    class getdata extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            relativeLayout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.GONE);
        }

        protected String doInBackground(String... feed_url) {
            Bundle args = getArguments();
            // Without arguments the fields keep their earlier values, so image_url and story stay
            // null.
            if (args != null) {
                name = args.getString("titel");
                image_url = args.getString("image_path");
                story = args.getString("story");
            }
            return null;
        }

        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            relativeLayout.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.VISIBLE);

            // image_url must not be null at this point; an empty path hides the image instead of
            // loading it.
            if (image_url.equals("")) {
                imageView.setVisibility(View.GONE);
            } else {
                Picasso.with(getActivity()).load(convertURL(URLs.image_folder_path) + image_url).into(imageView);
            }

            // Every run of three backticks becomes a double quote before rendering; for example
            // ```Hi``` becomes "Hi".
            story = story.replace("```", "\"");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setBackgroundColor(Color.parseColor("#FFFFFF"));

            // The story is prefixed with an opening black font tag and loaded as UTF-8 HTML with
            // an empty base URL.
            if(preferences.getString("daynight","false").equals("true")){
                webView.loadDataWithBaseURL("", "<font color='black'>" + story, "text/html", "UTF-8", "");
            }
            else{
                webView.loadDataWithBaseURL("", "<font color='black'>" + story, "text/html", "UTF-8", "");
            }

            // A banner is built only when showbanner is exactly "1". Its unit id comes from
            // banner_id, and removeAllViews keeps repeated runs from stacking banners.
            if (sharedpreferences.getString("showbanner","").equals("1")) {
                AdView mAdView = new AdView(getActivity());
                mAdView.setAdSize(AdSize.BANNER);
                mAdView.setAdUnitId(sharedpreferences.getString("banner_id",""));
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("49F5B379AA14DFF85747F60F82E9F588").build();
                mAdView.loadAd(adRequest);
                LinearLayout.LayoutParams adParams =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                adContainer.removeAllViews();
                adContainer.addView(mAdView, adParams);
            }
        }
    }

    // Decrypts an encrypted URL with the key stored in the app preferences
    private String convertURL(String url)
    {
        // Reads the key from appinfo on every call; any exception thrown while decrypting is
        // printed, and null is returned.
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("appinfo", getActivity().MODE_PRIVATE);
        String final_url = null;

        try {

            String tempkey = sharedpreferences.getString("hashkey","");
            final_url = AESHelper.decrypt(tempkey, url);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return final_url;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores HIDE_MENU and refreshes the menu, then closes the database, so the like methods
        // must not run after this.
        Home_Screen.HIDE_MENU=true;
        getActivity().invalidateOptionsMenu();
        database.close();
    }
}
