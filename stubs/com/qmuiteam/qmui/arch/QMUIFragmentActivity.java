// Stand-in for the QMUI arch library's QMUIFragmentActivity: an AppCompatActivity whose content
// view is a FrameLayout (id getContextViewId()) that holds a stack of QMUIFragments.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

public abstract class QMUIFragmentActivity extends AppCompatActivity {

    private FrameLayout mFragmentContainer;

    protected abstract int getContextViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentContainer = new FrameLayout(this);
        mFragmentContainer.setId(getContextViewId());
        setContentView(mFragmentContainer);
    }

    public FrameLayout getFragmentContainer() {
        return mFragmentContainer;
    }

    /**
     * Adds the fragment on top of the container with one back-stack entry named after its class.
     * The fragment beneath is hidden and paused; popping the entry shows and resumes it again.
     */
    public void startFragment(QMUIFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        try {
            // Settle earlier adds and pops so the fragment found below is really the top one.
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Called while the manager is executing transactions: use what is settled so far.
        }
        String name = fragment.getClass().getSimpleName();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment current = fm.findFragmentById(getContextViewId());
        if (current != null && current != fragment && current.isAdded() && !current.isRemoving()) {
            ft.hide(current);
            ft.setMaxLifecycle(current, Lifecycle.State.STARTED);
        }
        ft.add(getContextViewId(), fragment, name).addToBackStack(name).commit();
    }

    /**
     * Pops the top fragment. When only one entry (or none) is left, the activity is finished.
     */
    public void popBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() <= 1) {
            finish();
        } else {
            fm.popBackStack();
        }
    }

    @Override
    public void onBackPressed() {
        popBackStack();
    }
}
