/*
 * Base fragment that inflates a subclass's layout, binds its views with ButterKnife and can hook
 * the host activity's touch events to close the soft keyboard. Ini registers a touch listener with
 * the host ACT_Main. On each finger-down, the listener hands the focused view to
 * IsShouldHideInput, which hides the keyboard when the touch falls outside that EditText. Ini is
 * not called from onCreateView, so a subclass must call it itself once it has an activity.
 */
package com.lc.mingchuangjiaju.base;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public abstract class BaseFrt extends QMUIFragment {



    /**
     * Default layout id of 0; subclasses that rely on this onCreateView override it to name their
     * layout.
     */
    protected int setLayout() {
        return 0;
    }

    @Override
    protected int backViewInitOffset() {
        // 50dp converted to pixels for the screen density, e.g. 150 px at density 3.0.
        return QMUIDisplayHelper.dp2px(getContext(), 50);
    }

    @Override
    protected View onCreateView() {
        View rootView = LayoutInflater.from(getActivity()).inflate(setLayout(), null);
        ButterKnife.bind(this, rootView);

        Log.e("--oncreatview","---");
        Log.e("--oncreatview","Ini");
        return rootView;
    }

    public void  Ini(){



        // Only finger-down events are checked. The registration cast below throws if the host
        // activity is not ACT_Main.
        ACT_Main.MyTouchListener myTouchListener = new ACT_Main.MyTouchListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    // getActivity() returns null once the fragment is detached; any exception from
                    // the lookup is dropped and the touch is ignored.
                    try {
                        View v =  getActivity().getCurrentFocus();
                        IsShouldHideInput(event,v, getActivity());
                    }catch (Exception e){

                    }

                }
            }

        };

        ((ACT_Main)getActivity()).registerMyTouchListener(myTouchListener);

    }




    public void IsShouldHideInput(MotionEvent event, View v, Activity a){
        Log.e("*-SFSFASF---11111","*----1111111");
        if (v != null ) {
            try {
                if (v instanceof EditText) {
                    int[] leftTop = {0, 0};    //获取输入框当前的location位置
                    // The bounds are the screen position plus the measured size, e.g. left 40 and
                    // width 200 give right 240.
                    v.getLocationOnScreen(leftTop);
                    int left = leftTop[0];
                    int top = leftTop[1];
                    int right = left + v.getWidth();
                    int bottom = top + v.getHeight();

                    // Raw coordinates are screen-based, matching getLocationOnScreen. For example,
                    // with top 500 and height 80 the bottom is 580, so a touch at y 600 closes the
                    // keyboard.
                    if (event.getRawX() < left || event.getRawX() > right
                            || event.getRawY() < top || event.getRawY() > bottom) {
                        // 点击位置不在EditText的区域内时收起键盘。
                        IBinder token = v.getWindowToken();
                        InputMethodManager inputMethodManager = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




}
