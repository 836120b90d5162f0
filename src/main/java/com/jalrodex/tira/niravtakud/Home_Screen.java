/*
 * Hosts the app's main screen: a toolbar, a side drawer, and a container that switches between the
 * main list fragment, the favourites fragment and detail fragments by hiding and showing them.
 * Drawer taps go through selectItemFragment, which stores the target in navigationCase and then
 * either calls newActivity at once or first shows a full-screen ad whose close calls newActivity.
 * The static flags HIDE_MENU and isLiked decide which toolbar actions onCreateOptionsMenu shows,
 * and those actions are passed on to the visible detail fragment. Back returns from favourites to
 * the fragment tagged lastFragment, or asks the user to rate the app before exiting.
 */
package com.jalrodex.tira.niravtakud;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.bhimapp.modiapp.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jalrodex.tira.niravtakud.database.ItemObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Home_Screen extends AppCompatActivity {
	/**
	 * True from onPause until the next onResume or newActivity; while it is true, drawer
	 * navigation skips the ad and navigates directly.
	 */
	public static boolean isActivityLeft = false;
	String[] titles = { "Gujarat News Hub" };

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;

	/**
	 * Static so the list and favourites fragments can show it; it is rebuilt only when missing or
	 * not yet loaded, and each instance drops the one a previous instance loaded.
	 */
	public static InterstitialAd interstitial;
	SharedPreferences sharedpreferences;

	private Toolbar topToolBar;

	/**
	 * Read by onCreateOptionsMenu; in this class it is set false only when the fragment shown
	 * again has a class name containing DetailPage.
	 */
	public static boolean HIDE_MENU = true;
	/**
	 * Chooses which of the like and liked actions is visible; it is flipped here whenever either
	 * action is tapped.
	 */
	public static boolean isLiked = false;

    /**
     * Destination picked in the drawer, 1 for the main list and 2 for favourites, kept so
     * newActivity can act on it later when the ad closes; with 0, newActivity only reloads the ad.
     */
    public static int navigationCase = 0;

    /**
     * Created once per activity; each fragment's class name doubles as its tag, which
     * findFragmentByTag and the back logic compare against.
     */
    private MainActivity_No_Cat mainFragment = new MainActivity_No_Cat();
    private FavoritePage favoriteFragment = new FavoritePage();

    /**
     * Drawer position last handled; it starts at -1 so the first tap always goes through, and a
     * repeat tap on the same position only closes the drawer.
     */
    int lastSelectedMenu = -1;
    /**
     * Tag (class name) of the fragment to show again when leaving favourites; set at start and
     * each time favourites opens over another fragment.
     */
    String lastFragment = "";

    FragmentManager fragmentManager = getSupportFragmentManager();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features can't be requested once content
        // is set; the flags also hide the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Permits every operation on the main thread, so StrictMode neither flags nor stops
		// network or disk access made there.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();

		StrictMode.setThreadPolicy(policy);
		
		setContentView(R.layout.home_screen);

		// This store holds the ad settings read in this class: showfullscreen, fullscreen_id,
		// hash_key and last_interstial_timing.
		sharedpreferences = getSharedPreferences("appinfo", Context.MODE_PRIVATE); // 0 - for private mode

		mTitle = mDrawerTitle = getTitle();

		topToolBar = (Toolbar) findViewById(R.id.toolbar);

		topToolBar.setTitleTextColor(Color.WHITE);

		setSupportActionBar(topToolBar);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		View listHeaderView = getLayoutInflater().inflate(
				R.layout.header, null, false);

		// The header takes list position 0, so the four items below sit at positions 1 to 4, which
		// selectItemFragment and the offline check rely on.
		mDrawerList.addHeaderView(listHeaderView);

		List<ItemObject> listViewItems = new ArrayList<ItemObject>();

		listViewItems.add(new ItemObject("Home", R.drawable.home));
		listViewItems.add(new ItemObject("My Favorite", R.drawable.rate));
		listViewItems.add(new ItemObject("More Apps", R.drawable.more_app));
		listViewItems.add(new ItemObject("Share", R.drawable.share));

		mDrawerList.setAdapter(new MenuAdapter(this, listViewItems));
		// Swaps the toolbar title between mTitle and mDrawerTitle as the drawer opens and closes,
		// and rebuilds the options menu each time.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.string.drawer_open, R.string.drawer_close) {

			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				getSupportActionBar().setTitle(mTitle);
				supportInvalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				getSupportActionBar().setTitle(mDrawerTitle);
				supportInvalidateOptionsMenu();
			}
		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);
		mDrawerToggle.setDrawerIndicatorEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position 1 is Home; when URLs.isOffline is set, Home is refused and the check
				// mark moves to favourites at position 2 without navigating.
				if(position == 1 && URLs.isOffline)
				{
					Toast.makeText(Home_Screen.this, "No Internet Connection!", Toast.LENGTH_LONG).show();
					mDrawerList.setItemChecked(2, true);
					mDrawerList.setSelection(2);
					setTitle(mTitle);
					mDrawerLayout.closeDrawer(mDrawerList);
				}
				else {
					selectItemFragment(position);
					view.setActivated(true);
				}
			}
		});

        // The first fragment is added without a back stack entry and becomes lastFragment, so back
        // from favourites can find it by tag; any luanchIndex other than 1 starts on favourites.
        if(URLs.luanchIndex == 1) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, mainFragment, mainFragment.getClass().getName()).commitAllowingStateLoss();
            mDrawerList.setItemChecked(URLs.luanchIndex, true);
            mDrawerList.setSelection(URLs.luanchIndex);
            lastFragment =  mainFragment.getClass().getName();
        }else{
            getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, favoriteFragment, favoriteFragment.getClass().getName()).commitAllowingStateLoss();
            mDrawerList.setItemChecked(URLs.luanchIndex, true);
            mDrawerList.setSelection(URLs.luanchIndex);
            lastFragment =  favoriteFragment.getClass().getName();
        }
        // Reset so a later ad close does not replay a navigation from a previous instance, and so
        // this instance loads its own ad, whose close navigates this screen.
        navigationCase = 0;
        interstitial = null;
	}

	/**
	 * Acts only when the tapped position differs from the last one handled.
	 */
	private void selectItemFragment(int position) {

        if(position != lastSelectedMenu) {
            lastSelectedMenu = position;
            switch (position) {
                case 1:
                    navigationCase = 1;
                    // With a loaded ad and the activity in front, the ad shows with chance 1 in
                    // hash_key; for hash_key 3, nextInt(3)+1 gives 1, 2 or 3, and only 1 shows the
                    // ad, whose close then runs newActivity. Otherwise newActivity runs now.
                    // hash_key must be positive, since nextInt throws for zero or less.
                    if (interstitial != null && interstitial.isLoaded() && !isActivityLeft) {
                        int maxRandom = sharedpreferences.getInt("hash_key",1);
                        Random r = new Random();
                        int _random = r.nextInt(maxRandom) + 1;
                        if (_random == 1) {
                            interstitial.show();
                        } else {
                            newActivity();
                        }
                    } else {
                        newActivity();
                    }
                    mDrawerList.setItemChecked(position, true);
                    mDrawerList.setSelection(position);
                    setTitle(mTitle);
                    break;
                case 2:
                    navigationCase = 2;
                    // Same ad gate as Home, with navigationCase 2 sending newActivity to
                    // favourites.
                    if (interstitial != null && interstitial.isLoaded() && !isActivityLeft) {
                        int maxRandom = sharedpreferences.getInt("hash_key",1);
                        Random r = new Random();
                        int _random = r.nextInt(maxRandom) + 1;
                        if (_random == 1) {
                            interstitial.show();
                        } else {
                            newActivity();
                        }
                    } else {
                        newActivity();
                    }
                    mDrawerList.setItemChecked(position, true);
                    mDrawerList.setSelection(position);
                    setTitle(mTitle);
                    break;
                // Opens the store's developer page named by the moreapps string resource.
                case 3://more apps
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri
                            .parse("https://play.google.com/store/apps/developer?id="
                                    + getResources().getString(
                                    R.string.moreapps)));
                    startActivity(i);
                    break;
                case 4://share
                    shareTextUrl();
                    break;
                default:
                    break;
            }
        }
		// Runs for every tap, so a repeated tap still closes the drawer.
		mDrawerLayout.closeDrawer(mDrawerList);
	}

    /**
     * Returns the first visible fragment in the manager's list, or null if none is visible; other
     * fragments are hidden rather than removed, so this is the one on screen.
     */
    public Fragment getVisibleFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if(fragments != null){
            for(Fragment fragment : fragments){
                if(fragment != null && fragment.isVisible())
                    return fragment;
            }
        }
        return null;
    }

	/**
	 * Sends the app's store link as plain text through a chooser; the second EXTRA_SUBJECT
	 * replaces the blank one, so the subject is the app name.
	 */
	private void shareTextUrl() {
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		// Add data to the intent, the receiving app will decide
		// what to do with it.
		share.putExtra(Intent.EXTRA_SUBJECT, " ");
		share.putExtra(
				Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id="
						+ getPackageName());

		share.putExtra(Intent.EXTRA_SUBJECT,
				getResources().getString(R.string.app_name));

		startActivity(Intent.createChooser(share, "Share link!"));
	}


	@Override
	public void setTitle(CharSequence title) {
		// Kept so the drawer-close callback can put this title back.
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}

	/**
	 * When using the ActionBarDrawerToggle, you must call it during
	 * onPostCreate() and onConfigurationChanged()...
	 */

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/* Called whenever we call invalidateMenu() */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu, menu);

		// Runs again after each supportInvalidateOptionsMenu, so changing HIDE_MENU or isLiked and
		// then invalidating swaps the visible actions; when HIDE_MENU is false, items other than
		// like, liked and share keep their inflated visibility.
		if (HIDE_MENU) {
			for (int i = 0; i < menu.size(); i++) {
				menu.getItem(i).setVisible(false);

			}
		} else {
			for (int i = 0; i < menu.size(); i++) {
				if (menu.getItem(i).getItemId() == R.id.like) {
					if (isLiked) {
						menu.getItem(i).setVisible(false);
					} else {
						menu.getItem(i).setVisible(true);
					}
				}
				if (menu.getItem(i).getItemId() == R.id.liked) {
					if (!isLiked) {
						menu.getItem(i).setVisible(false);
					} else {
						menu.getItem(i).setVisible(true);
					}
				}

				if (menu.getItem(i).getItemId() == R.id.share) {
					menu.getItem(i).setVisible(true);
				}

			}
		}
		return true;
	}

	/* Called whenever we call invalidateOptionsMenu() */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/* Called when a particular item from the overflow menu is selected */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		// The action bar home/up action should open or close the drawer.
		// ActionBarDrawerToggle will take care of this.
		int id = item.getItemId();

		// The toggle takes the home button to open or close the drawer, so nothing below runs for
		// it.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		// These actions are visible only when HIDE_MENU is false, which this class sets only when
		// it shows a DetailPage fragment again; the visible fragment is cast to DetailPage_New or
		// DetailPage according to its class name.
		if (id == R.id.like) {
            Fragment cFragment = getVisibleFragment();
			if (cFragment.getClass().getName().contains("DetailPage_New")) {
				DetailPage_New f = (DetailPage_New) getVisibleFragment();
				f.doLikeClick();
			} else {
                DetailPage f = (DetailPage) getVisibleFragment();
                f.doLikeClick();
            }
			// Flipping isLiked and invalidating makes onCreateOptionsMenu hide like and show
			// liked.
			isLiked = true;
			supportInvalidateOptionsMenu();

		}
		if (id == R.id.liked) {
            Fragment cFragment = getVisibleFragment();
            if (cFragment.getClass().getName().contains("DetailPage_New")) {
                DetailPage_New f = (DetailPage_New) getVisibleFragment();
                f.doLikeClick();
            } else {
                DetailPage f = (DetailPage) getVisibleFragment();
                f.doLikeClick();
            }
			isLiked = false;
			supportInvalidateOptionsMenu();

		}
		if (id == R.id.share) {
            Fragment cFragment = getVisibleFragment();
            if (cFragment.getClass().getName().contains("DetailPage_New")) {
                DetailPage_New f = (DetailPage_New) getVisibleFragment();
                f.doShareClick();
            } else {
                DetailPage f = (DetailPage) getVisibleFragment();
                f.doShareClick();
            }
		}

		return super.onOptionsItemSelected(item);
	}


    @Override
    protected void onResume() {
        super.onResume();

        // Back in front, ads are allowed again; if showfullscreen is "1", an ad is requested
        // unless a loaded one is already waiting.
        isActivityLeft = false;
        if (sharedpreferences.getString("showfullscreen", "").equals("1")) {
            if (interstitial == null) {
                loadAndDisplayInterstial();
            } else if (!interstitial.isLoaded()) {
                loadAndDisplayInterstial();
            }
        }

    }


    @Override
    public void onPause() {
        super.onPause();

        // Marks the activity as not in front, which stops selectItemFragment from showing an ad.
        isActivityLeft = true;

    }

    @Override
    protected void onStop() {
        super.onStop();

        isActivityLeft = true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityLeft = true;
    }

    /**
     * Writes nothing and does not call super, so the bundle gets no state from this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Carries out the navigation stored in navigationCase, either directly or from the ad's close,
     * then reloads an ad.
     */
    private void newActivity() {
        if (navigationCase == 1) {
            // Going Home: a DetailPage_New on top is first popped with the default back handling,
            // which skips this class's exit dialog; then the visible fragment is hidden and
            // lastFragment is shown, with toolbar actions enabled only if that fragment is a
            // detail page.
            Fragment vf = getVisibleFragment();
            if (vf.getClass().getName().contains("DetailPage_New")) {
                super.onBackPressed();
            }
            getSupportFragmentManager().beginTransaction().hide(getVisibleFragment()).commitAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().show(getSupportFragmentManager().findFragmentByTag(lastFragment)).commitAllowingStateLoss();
            if (lastFragment.contains("DetailPage")) {
                Home_Screen.HIDE_MENU = false;
                supportInvalidateOptionsMenu();
            } else {
                Home_Screen.HIDE_MENU = true;
                supportInvalidateOptionsMenu();
            }
        } else if (navigationCase == 2) {
            // Going to favourites: a DetailPage (not DetailPage_New) on top is popped first; the
            // fragment then visible is stored as lastFragment and hidden, and favourites is added
            // on first use, or else shown and refreshed.
            Fragment vf = getVisibleFragment();
            if (vf.getClass().getName().contains("DetailPage") && !vf.getClass().getName().contains("DetailPage_New")) {
                super.onBackPressed();
            }

            Fragment currentFragment = getVisibleFragment();
            if (currentFragment != null) {
                lastFragment = currentFragment.getClass().getName();
                getSupportFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();
                FavoritePage myFragment = (FavoritePage) getSupportFragmentManager().findFragmentByTag(favoriteFragment.getClass().getName());
                if (myFragment == null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, favoriteFragment, favoriteFragment.getClass().getName()).commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction().show(favoriteFragment).commitAllowingStateLoss();
                    myFragment.refresh();
                }
                Home_Screen.HIDE_MENU = true;
                supportInvalidateOptionsMenu();
            }

        }

        // Navigation has put the activity back in use, so the ad gate opens and a new ad is
        // requested unless one is already loaded.
        isActivityLeft = false;

        if (sharedpreferences.getString("showfullscreen", "").equals("1")) {
            if (interstitial == null) {
                loadAndDisplayInterstial();
            } else if (!interstitial.isLoaded()) {
                loadAndDisplayInterstial();
            }
        }

    }

    /**
     * Builds and loads a new ad only if more than 1800000 ms (30 minutes) have passed since the
     * stored time, or if no time is stored. With a stored 1000, a current time of 1801001 gives
     * 1800001, which loads; 1801000 gives exactly 1800000, which does not. The time is written
     * only when the user leaves the app through an ad, so a click-out holds off new ads for half
     * an hour.
     */
    private void loadAndDisplayInterstial() {
        String gettime = sharedpreferences.getString("last_interstial_timing", "0");
        long lastTiming = Long.valueOf(gettime);
        long time = System.currentTimeMillis();
        if (time - lastTiming > 1800000 || lastTiming == 0) {
            // Instantiate an InterstitialAd object
            interstitial = new InterstitialAd(this);

            // Set the adUnitId (stored in shared preferences)
            interstitial.setAdUnitId(sharedpreferences.getString("fullscreen_id", ""));

            // Create ad request
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

            // Begin loading your interstitial
            interstitial.loadAd(adRequest);

            // Closing the ad resumes the navigation it interrupted.
            interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    newActivity();
                }

                @Override
                public void onAdLeftApplication() {
                    long time = System.currentTimeMillis();
                    String timeString = Long.toString(time);

                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("last_interstial_timing", timeString);
                    editor.commit();

                }

                @Override
                public void onAdLoaded() {

                }

            });
        }
    }


    @Override
    public void onBackPressed() {
        // Picks one of three cases by the visible fragment's class name; && binds before || in the
        // first test.
        Fragment currentFragment = getVisibleFragment();
        String cFragment = currentFragment.getClass().getName();
        // Back on the main list, or on favourites with nothing beneath it (an offline start), asks
        // whether to rate before exiting; both buttons finish the activity.
        if(cFragment.equals(mainFragment.getClass().getName()) || cFragment.equals(lastFragment) && cFragment.equals(favoriteFragment.getClass().getName())) {
            new AlertDialog.Builder(this)
                    .setTitle("Loved this app?")
                    .setMessage("Want to  rate application now?")

                            // The dialog is automatically dismissed when a dialog button is clicked.
                    .setNegativeButton("Exit!", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })

                    .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // finish does not end this method, so the store page still opens.
                            finish();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                            startActivity(i);


                        }
                    })

                    .create().show();
        }else if(cFragment.equals(favoriteFragment.getClass().getName())) {
            // Leaving favourites restores lastFragment the same way newActivity does for Home, and
            // marks Home (position 1) as the handled drawer item, so tapping Home again only
            // closes the drawer.
            getSupportFragmentManager().beginTransaction().hide(getVisibleFragment()).commitAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().show(getSupportFragmentManager().findFragmentByTag(lastFragment)).commitAllowingStateLoss();
            if(lastFragment.contains("DetailPage")) {
                Home_Screen.HIDE_MENU = false;
                supportInvalidateOptionsMenu();
            }else{
                Home_Screen.HIDE_MENU = true;
                supportInvalidateOptionsMenu();
            }
            mDrawerList.setItemChecked(1, true);
            mDrawerList.setSelection(1);
            setTitle(mTitle);
            mDrawerLayout.closeDrawer(mDrawerList);
            lastSelectedMenu = 1;
        }else{
            Log.e("===1",""+cFragment.toString());
            // Any other fragment, such as a detail page, is left through the default back
            // handling; if that reveals favourites, its contents are refreshed.
            super.onBackPressed();
            Fragment f = getVisibleFragment();
            String lastFragmentName = f.getClass().getName();
            if(lastFragmentName.equals(favoriteFragment.getClass().getName())){
                FavoritePage myFragment = (FavoritePage)f;
                myFragment.refresh();
            }
        }
    }
}
