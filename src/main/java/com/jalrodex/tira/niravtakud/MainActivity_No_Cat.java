/*
 * Shows a paged list of stories fetched from the server with a POST request, and opens a tapped
 * story in a detail fragment. onCreateView starts the first getdata task when a connection is
 * present. Each task copies the current rows, adds one page, appends a "load more" placeholder
 * row, then swaps in the new list and rebuilds the adapter. The adapter calls loadmore() through
 * loadmoreinterface, which advances startindex and runs the next task. startindex, totalrecords
 * and isLoadMoreButtonEnabled are shared between the tasks and loadmore().
 */
package com.jalrodex.tira.niravtakud;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bhimapp.modiapp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jalrodex.tira.niravtakud.database.Help_title;
import com.jalrodex.tira.niravtakud.database.JSONParser;
import com.jalrodex.tira.niravtakud.database.SQLitehalper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity_No_Cat extends Fragment implements loadmoreinterface {
    ListView lw;
    RelativeLayout mainrela;
    String url;
    ArrayList<Help_title> array_list;
    ProgressBar pb;
    String catagory_id;
    /**
     * Zero-based offset of the page being requested; only loadmore() advances it, by maxrecord
     * each time.
     */
    int startindex = 0;
    /**
     * Page size; the default of 10 is replaced from the max_record string resource in
     * onCreateView.
     */
    int maxrecord = 10;
    /**
     * Passed to the adapter with each rebuild; once cleared, loadmore() only shows a toast.
     */
    boolean isLoadMoreButtonEnabled = true;
    /**
     * Set only from the response to the first page (startindex 0) and used for every later label
     * and bound check.
     */
    int totalrecords = 0;
    SQLitehalper sh;
    SQLiteDatabase db;
    ConnectionDetector cd;
    SharedPreferences preferences;
    SharedPreferences sharedpreferences;
    TextView txt_sub_header;
    LinearLayout adContainer;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_load_more, container, false);
        // Integer.parseInt throws NumberFormatException if the max_record resource is not a plain
        // integer.
        maxrecord = Integer.parseInt(getResources().getString(R.string.max_record));
        this.preferences = this.getActivity().getSharedPreferences("Hindi_story", Context.MODE_PRIVATE);
        this.sharedpreferences = this.getActivity().getSharedPreferences("appinfo", Context.MODE_PRIVATE);

        lw = (ListView) v.findViewById(R.id.listView1);
        mainrela = (RelativeLayout) v.findViewById(R.id.relative_main);
        pb = (ProgressBar) v.findViewById(R.id.progressBar1);
        txt_sub_header = (TextView) v.findViewById(R.id.txt_sub_header);
        adContainer = (LinearLayout) v.findViewById(R.id.adView_container);
        array_list = new ArrayList<Help_title>();

        // The database file is created if absent and handed to SQLitehalper.onCreate, then closed
        // at once, so db is not open after this.
        db = this.getActivity().openOrCreateDatabase("HindiStory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        sh = new SQLitehalper(getActivity());
        sh.onCreate(db);
        db.close();

        url = URLs.mainactivity2;

        cd = new ConnectionDetector(getActivity());
        Boolean isInternetPresent = cd.isConnectingToInternet();
        // With no connection no page is requested, and the dialog's OK button leaves the screen
        // through onBackPressed.
        if (isInternetPresent) {
            new getdata().execute();
        } else {
            showAlertDialog(getActivity(), "No Internet Connection",
                    "You don't have internet connection.", false);
        }


        return v;
    }


    /**
     * Fetches one page starting at startindex. Each execute appends to a copy of array_list, which
     * replaces it only in onPostExecute, so the shown rows never change under the list.
     */
    class getdata extends AsyncTask<String, String, String> {
        /**
         * These initialisers run when the task is constructed on the UI thread, so the snapshot is
         * taken before any background work starts.
         */
        int beforeIndex = array_list.size();
        ArrayList<Help_title> new_list = new ArrayList<Help_title>(array_list);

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
                // The server gets the app id, the offset and the page size, in that order of keys,
                // as one JSON body.
                json_values.put("story_app_id", getResources().getString(R.string.app_id));
                json_values.put("startindex", startindex);
                json_values.put("maxrecord", maxrecord);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // A null response leaves new_list unchanged, so onPostExecute sees no new rows.
            JSONObject json = jParser.makeHttpRequest(url, "POST", json_values.toString(), getActivity());
            if (json != null) {
                try {
                    if (json.has("status")) {
                        // Only a "status" value of exactly "true" adds rows; any other value
                        // leaves the copied list as it was.
                        if (json.getString("status").equals("true")) {
                            if (startindex == 0) {
                                totalrecords = Integer.parseInt(json.getString("totalrecords"));
                            }
                            // drop the trailing "load more" placeholder before appending the next page
                            if (new_list.size() > 0) {
                                new_list.remove(new_list.size() - 1);
                            }

                            JSONArray jarray = json.getJSONArray("data");
                            for (int i = 0; i < jarray.length(); i++) {
                                JSONObject record = jarray.getJSONObject(i);
                                Help_title h1 = new Help_title();
                                h1.setId(record.getString("id"));
                                h1.setName(record.getString("titel"));
                                h1.setImagepath(record.getString("image_path"));
                                h1.setStory(record.getString("story"));
                                new_list.add(h1);
                            }
                            // The placeholder carries only a name, so it has no id, image or
                            // story, and it always sits at the last index.
                            Help_title h1 = new Help_title();
                            h1.setName("Load more record");
                            new_list.add(h1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pb.setVisibility(View.GONE);
            // From here the click listener and adapter both read the new list.
            array_list = new_list;
            // beforeIndex already counts the old placeholder. For example, 10 stories plus the
            // placeholder give 11; an empty page removes the placeholder and adds it back, so the
            // size stays 11 and paging stops.
            if (beforeIndex == array_list.size() && startindex != 0) {
                Toast.makeText(getActivity(), "No more record found!", Toast.LENGTH_LONG).show();
                isLoadMoreButtonEnabled = false;
            } else {
                // One page already covers every record, as when maxrecord is 10 and totalrecords
                // is 7.
                if (maxrecord >= totalrecords) {
                    isLoadMoreButtonEnabled = false;
                }
                String loadmoreText;
                // This is the 1-based first record of the next page. For example, with startindex
                // 0 and maxrecord 10, s is 11 and e is 20. The label is clamped to totalrecords
                // when e reaches it.
                int s = startindex + maxrecord + 1;
                int e = s + maxrecord - 1;
                if (e >= totalrecords) {
                    loadmoreText = getString(R.string.load_more_text) + " (" + (s) + "-" + totalrecords + ")";
                } else {
                    loadmoreText = getString(R.string.load_more_text) + " (" + (s) + "-" + e + ")";
                }

                // This is the count shown so far. For example, with startindex 10 and maxrecord
                // 10, shownrecords is 20, and the total is appended only while more records
                // remain.
                int shownrecords = startindex + maxrecord;
                if (shownrecords >= totalrecords) {
                    txt_sub_header.setText("Displaying records 1 to " + totalrecords);
                } else {
                    txt_sub_header.setText("Displaying records 1 to " + shownrecords + " [Total " + totalrecords + " records]");
                }

                // For example, with totalrecords 20, startindex 10 and maxrecord 10, s is 21,
                // which is past the end, so the button is turned off.
                if (s > totalrecords) {
                    isLoadMoreButtonEnabled = false;
                }

                System.out.println("============" + array_list.size());
                // The fragment itself is passed as the loadmoreinterface the adapter calls back,
                // along with the label and the current flag.
                Listview_adapter_LoadMore lwa = new Listview_adapter_LoadMore(getActivity(), array_list, MainActivity_No_Cat.this, loadmoreText, isLoadMoreButtonEnabled);
                lw.setAdapter(lwa);
                // Rows of the page just loaded begin at index startindex, so this scrolls to the
                // first new row.
                lw.setSelection(startindex);
                lw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The trailing placeholder is the load-more row, not a story: it opens nothing.
                        if (position == array_list.size() - 1) {
                            return;
                        }
                        // Set before the ad and the fragment switch; its meaning depends on
                        // Home_Screen.
                        Home_Screen.navigationCase = 3;
                        if (Home_Screen.interstitial != null && Home_Screen.interstitial.isLoaded() && !Home_Screen.isActivityLeft) {
                            // The chance of showing the ad is one in hash_key. For example,
                            // hash_key 3 shows it when nextInt(3)+1 is 1, about a third of the
                            // time; the default of 1 always shows it.
                            int maxRandom = sharedpreferences.getInt("hash_key", 1);
                            Random r = new Random();
                            int randomNumber = r.nextInt(maxRandom) + 1;
                            if (randomNumber == 1) {
                                Home_Screen.interstitial.show();
                            }
                        }

                        DetailPage nextFrag = new DetailPage();
                        Bundle bundle = new Bundle();
                        // DetailPage receives the story under these four keys, including the
                        // "titel" spelling.
                        bundle.putString("id", array_list.get(position).getId());
                        bundle.putString("titel", array_list.get(position).getName());
                        bundle.putString("image_path", array_list.get(position).getImagepath());
                        bundle.putString("story", array_list.get(position).getStory());

                        nextFrag.setArguments(bundle);

                        // The visible fragment is hidden rather than replaced, and the back stack
                        // entry lets Back remove the detail page and show this list again.
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.hide(getVisibleFragment());
                        ft.add(R.id.main_fragment_container, nextFrag, nextFrag.getClass().getName());
                        ft.addToBackStack(null);
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        // commitAllowingStateLoss lets the commit go through even after the
                        // activity has saved its state.
                        ft.commitAllowingStateLoss();
                    }
                });

                // The "showbanner" and "banner_id" preferences are written by Splash_screen from
                // the server response.
                if (sharedpreferences.getString("showbanner", "").equals("1")) {
                    AdView adView = new AdView(getActivity());
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(sharedpreferences.getString("banner_id", ""));

                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice(
                                    "49D6455871DB5D81C55F5CC9BCE77334")
                            .build();
                    adView.loadAd(adRequest);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.FILL_PARENT);
                    // Each page load builds a new AdView, and clearing the container first keeps
                    // only one banner in it.
                    adContainer.removeAllViews();
                    adContainer.addView(adView, params);
                }

            }
        }
    }

    @Override
    public void loadmore() {
        if (isLoadMoreButtonEnabled) {
            // startindex is advanced before the task is built, so doInBackground sends the new
            // offset.
            startindex = startindex + maxrecord;
            new getdata().execute();
        } else {
            Toast.makeText(getActivity(), "No more record found!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The status argument is not read here; OK closes the dialog and calls the activity's back
     * handling.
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
                getActivity().onBackPressed();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Returns the first non-null fragment that reports isVisible, or null when there is none.
     */
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = this.getActivity().getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible())
                    return fragment;
            }
        }
        return null;
    }
}
