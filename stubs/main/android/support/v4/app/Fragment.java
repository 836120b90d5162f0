/*
 * Stand-in for the support library's Fragment, which no registry here serves: a piece of an
 * AppCompatActivity whose view sits in a container of the activity and is hidden or shown.
 */
package android.support.v4.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    AppCompatActivity activity;
    String tag;
    View view;
    boolean hidden;
    private Bundle arguments;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onDestroy() {
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    public Resources getResources() {
        return activity.getResources();
    }

    public String getString(int resId) {
        return activity.getString(resId);
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public boolean isVisible() {
        // The support library's isVisible also needs the view attached and VISIBLE; this stub
        // checks neither.
        return activity != null && !hidden;
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    void setHidden(boolean hide) {
        hidden = hide;
        if (view != null) {
            view.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }
}
