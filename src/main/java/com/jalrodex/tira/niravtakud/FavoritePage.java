/*
 * Shows the stories stored in the "hindistory" table as a list and opens a detail fragment for the
 * tapped story. onCreateView and refresh run the same steps: create the HindiStory.db file if it
 * is missing, load every row through SQLitehalper into array_list, then show either an empty-list
 * message or the bound list with a click handler. A click packs the row's id, title, image path
 * and story into a Bundle and adds DetailPage_New on top of the currently visible fragment. Both
 * paths end in doAdd, which places a banner when the "appinfo" preferences enable it.
 */
package com.jalrodex.tira.niravtakud;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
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

import com.bhimapp.modiapp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jalrodex.tira.niravtakud.database.Help_title;
import com.jalrodex.tira.niravtakud.database.SQLitehalper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FavoritePage extends Fragment{
   LinearLayout adContainer;
    /**
     * Rows currently on screen; the click handlers read this field when a tap happens, so after
     * refresh replaces it they index into the new list.
     */
    ArrayList<Help_title> array_list=new ArrayList<Help_title>();
    ListView lw;
    SQLiteDatabase db;
    SQLitehalper sh;
    SharedPreferences preferences;
    /**
     * "appinfo" preferences hold the ad settings read here: showbanner, banner_id and hash_key.
     */
    SharedPreferences sharedpreferences;
    TextView tw;
    ProgressBar pb;
    RelativeLayout mainrela;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.allrecords_page, container, false);
		sharedpreferences=getActivity().getSharedPreferences("appinfo",Context.MODE_PRIVATE);
        preferences=getActivity().getSharedPreferences("Hindi_story", Context.MODE_PRIVATE);
        lw=(ListView)v.findViewById(R.id.listView1);
        pb=(ProgressBar)v.findViewById(R.id.progressBar1);
         tw=(TextView)v.findViewById(R.id.textView1);
         adContainer = (LinearLayout) v.findViewById(R.id.adView_container);
         mainrela=(RelativeLayout)v.findViewById(R.id.relative_main);
        		 // CREATE_IF_NECESSARY makes the database file if it does not exist; the handle is
        		 // closed at once because all reads go through sh.
        		 db=	    getActivity().openOrCreateDatabase("HindiStory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        		 db.close();
      		  sh=new SQLitehalper(getActivity());
      		  preferences=getActivity().getSharedPreferences("Hindi_story", Context.MODE_PRIVATE);	
      		
          
		   array_list.clear();
		   array_list = sh.getAllContact("hindistory");
		 
    		 // An empty result hides the list and shows a text message in its place.
    		 if(array_list.size()==0)
    		 {
    			 lw.setVisibility(v.GONE);
    			 tw.setVisibility(v.VISIBLE);
    			 tw.setText("You have not added any story to favourite.");
    			         
    		 }else {

                 final Listview_adapter lwa=new Listview_adapter(getActivity(),array_list);
                 lw.setAdapter(lwa);
                 lw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                     @Override
                     public void onItemClick(AdapterView<?> parent, View view, int position, final long idd) {
                         DetailPage_New nextFrag= new DetailPage_New();
                         Bundle bundle =new Bundle();
                         // Key names, including the spelling "titel", must match what
                         // DetailPage_New reads from its arguments.
                         bundle.putString("id", array_list.get(position).getId());
                         bundle.putString("titel", array_list.get(position).getName());
                         bundle.putString("image_path", array_list.get(position).getImagepath());
                         bundle.putString("story", array_list.get(position).getStory());
                         nextFrag.setArguments(bundle);
                         // Hiding rather than replacing keeps the list fragment and its state;
                         // addToBackStack lets Back remove the detail page and show the list
                         // again.
                         getFragmentManager().beginTransaction()
                                 .hide(getVisibleFragment())
                                 .add(R.id.main_fragment_container, nextFrag, nextFrag.getClass().getName())
                                 .addToBackStack(null)
                                 .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                 .commit();

                     }
                 });
             }
    		doAdd();
		return v;
	}

    /**
     * Reloads the favourites into the existing views; unlike onCreateView it sets both
     * visibilities, because an earlier load may have hidden the list or left the empty message
     * showing.
     */
    public void refresh() {
        db = getActivity().openOrCreateDatabase("HindiStory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        db.close();
        sh = new SQLitehalper(getActivity());
        preferences = getActivity().getSharedPreferences("Hindi_story", Context.MODE_PRIVATE);


        array_list.clear();
        array_list = sh.getAllContact("hindistory");

        if (array_list.size() == 0) {

            lw.setVisibility(View.GONE);
            tw.setVisibility(View.VISIBLE);
            tw.setText("You have not added any story to favourite.");

        }
        else
    {
        lw.setVisibility(View.VISIBLE);
        tw.setVisibility(View.GONE);
        final Listview_adapter lwa = new Listview_adapter(getActivity(), array_list);
        lw.setAdapter(lwa);
        lw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, final long idd) {
                // The navigation case is recorded before any interstitial is shown and before the
                // detail fragment is added.
                Home_Screen.navigationCase=3;
                // The interstitial is only considered when one exists, has finished loading and
                // the activity has not been left.
                if (Home_Screen.interstitial != null) {
                    if (Home_Screen.interstitial.isLoaded()) {
                        if (!Home_Screen.isActivityLeft) {
                            // show the interstitial with a chance of 1 in "hash_key"
                            int maxRandom = sharedpreferences.getInt("hash_key", 1);
                            int minRandom = 1;
                            Random _random = new Random();
                            // nextInt(max - 1 + 1) + 1 yields a value from 1 to max, so with
                            // hash_key 4 the values are 1 to 4 and the ad shows on about one tap
                            // in four; the default of 1 always yields 1.
                            int randomNum = _random.nextInt((maxRandom - minRandom) + 1) + minRandom;
                            if (randomNum == 1) {
                                Home_Screen.interstitial.show();
                            }
                        }
                    }
                }


                DetailPage_New nextFrag = new DetailPage_New();
                Bundle bundle = new Bundle();
                bundle.putString("id", array_list.get(position).getId());
                bundle.putString("titel", array_list.get(position).getName());
                bundle.putString("image_path", array_list.get(position).getImagepath());
                bundle.putString("story", array_list.get(position).getStory());
                nextFrag.setArguments(bundle);
                getFragmentManager().beginTransaction()
                        .hide(getVisibleFragment())
                        .add(R.id.main_fragment_container, nextFrag, nextFrag.getClass().getName())
                        .addToBackStack(null)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .commit();
            }
        });
    }
        doAdd();
    }
    /**
     * Returns the first fragment that reports isVisible, in the order the activity's support
     * FragmentManager lists them, or null when none is visible or the list is null.
     */
    public Fragment getVisibleFragment(){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if(fragments != null){
            for(Fragment fragment : fragments){
                if(fragment != null && fragment.isVisible())
                    return fragment;
            }
        }
        return null;
    }
    private void doAdd() {
        // Only the exact string "1" turns the banner on; a missing key reads as "" and no ad is
        // added.
        if (sharedpreferences.getString("showbanner", "").equals("1")) {
            AdView adView = new AdView(getActivity());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(sharedpreferences.getString("banner_id", ""));


            // The request is built with a registered test device ID, so the device with that ID
            // receives test ads.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("49F5B379AA14DFF85747F60F82E9F588")
                    .build();

            adView.loadAd(adRequest);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            // doAdd runs on every load and refresh, so clearing the container first replaces the
            // earlier banner instead of stacking a second one.
            adContainer.removeAllViews();
            adContainer.addView(adView, params);
        }
    }

}
