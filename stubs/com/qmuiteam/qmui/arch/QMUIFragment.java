// Stand-in for the QMUI arch library's QMUIFragment: an androidx Fragment whose view comes from
// onCreateView(), started on top of the host QMUIFragmentActivity's container and popped from
// it, with fragment-to-fragment results.
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment {

    // Set on a fragment started for a result: who asked, with which request code.
    private QMUIFragment mResultTarget;
    private int mRequestCode;
    private int mResultCode = Activity.RESULT_CANCELED;
    private Intent mResultData;

    protected abstract View onCreateView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView();
    }

    protected int backViewInitOffset() {
        return 0;
    }

    protected boolean canDragBack() {
        return true;
    }

    /**
     * Starts the fragment in the host activity's container, even when this fragment lives
     * elsewhere (e.g. in a ViewPager).
     */
    public void startFragment(QMUIFragment fragment) {
        ((QMUIFragmentActivity) getActivity()).startFragment(fragment);
    }

    /** Starts the fragment; when it is popped, onFragmentResult(requestCode, ...) is called here. */
    public void startFragmentForResult(QMUIFragment fragment, int requestCode) {
        fragment.mResultTarget = this;
        fragment.mRequestCode = requestCode;
        startFragment(fragment);
    }

    /** Result handed to the starter when this fragment is popped. */
    public void setFragmentResult(int resultCode, Intent data) {
        mResultCode = resultCode;
        mResultData = data;
    }

    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    /** Pops the top fragment; when it is the last one, the activity is finished. */
    protected void popBackStack() {
        ((QMUIFragmentActivity) getActivity()).popBackStack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed by a pop (not by the activity going away): deliver the result to the starter.
        QMUIFragment target = mResultTarget;
        if (target != null && isRemoving()) {
            mResultTarget = null;
            if (target.isAdded()) {
                target.onFragmentResult(mRequestCode, mResultCode, mResultData);
            }
        }
    }
}
