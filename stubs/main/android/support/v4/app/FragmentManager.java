/*
 * Stand-in for the support library's FragmentManager, which no registry here serves: it runs each
 * transaction at once and keeps the back stack that Back pops.
 */
package android.support.v4.app;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class FragmentManager {
    private final AppCompatActivity activity;
    private final List<Fragment> fragments = new ArrayList<>();
    private final Deque<FragmentTransaction> backStack = new ArrayDeque<>();

    public FragmentManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (tag.equals(fragments.get(i).tag)) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /** Undoes the last transaction put on the back stack; false when there is none. */
    public boolean popBackStackImmediate() {
        if (backStack.isEmpty()) {
            return false;
        }
        backStack.pop().undo();
        return true;
    }

    void add(int containerViewId, Fragment fragment) {
        ViewGroup container = (ViewGroup) activity.findViewById(containerViewId);
        fragment.activity = activity;
        fragments.add(fragment);
        fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        fragment.setHidden(false);
        if (fragment.view != null) {
            container.addView(fragment.view);
        }
    }

    void remove(Fragment fragment) {
        fragments.remove(fragment);
        if (fragment.view != null) {
            ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
        }
        // Unlike the support library, a removed fragment keeps its activity, so isVisible stays
        // true unless hidden.
        fragment.onDestroy();
    }

    void addToBackStack(FragmentTransaction transaction) {
        backStack.push(transaction);
    }
}
