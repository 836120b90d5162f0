/*
 * Stand-in for the support library's FragmentTransaction, which no registry here serves: its
 * steps run at commit, and a transaction on the back stack is undone step by step.
 */
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    public static final int TRANSIT_FRAGMENT_OPEN = 4097;

    private final FragmentManager manager;
    private final List<Runnable> steps = new ArrayList<>();
    private final List<Runnable> undoSteps = new ArrayList<>();
    private boolean addToBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        fragment.tag = tag;
        steps.add(() -> manager.add(containerViewId, fragment));
        undoSteps.add(0, () -> manager.remove(fragment));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        steps.add(() -> fragment.setHidden(true));
        undoSteps.add(0, () -> fragment.setHidden(false));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        steps.add(() -> fragment.setHidden(false));
        undoSteps.add(0, () -> fragment.setHidden(true));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    public FragmentTransaction setTransition(int transit) {
        return this;
    }

    /**
     * This runs at once and returns 0. The support library runs the commit later and returns a
     * back-stack id or -1.
     */
    public int commit() {
        steps.forEach(Runnable::run);
        if (addToBackStack) {
            manager.addToBackStack(this);
        }
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    void undo() {
        undoSteps.forEach(Runnable::run);
    }
}
