/*
 * Base activity for QMUI fragment hosts. It locks the screen to portrait in onCreate and attaches
 * the FloatingView instance while started. It also offers the same hide-keyboard-on-outside-touch
 * check as BaseFrt, for callers that pass the touch, the focused view and the activity.
 */
package com.lc.mingchuangjiaju.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lc.mingchuangjiaju.widgt.floatView.FloatingView;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

/**
 * desc   : 页面的基类
 */
public abstract class BaseFrtAty extends QMUIFragmentActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      //锁定竖屏
      super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


   }

   public void IsShouldHideInput( MotionEvent event,View v,Activity a){
    try{
      // Nothing happens unless the focused view is an EditText; for any other view the keyboard is
      // left as it is.
      if (v != null && v instanceof EditText) {
        int[] leftTop = { 0, 0 };    //获取输入框当前的location位置
        v.getLocationOnScreen(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int right = left + v.getWidth();
        int bottom = top + v.getHeight();
        if (event.getRawX() < left || event.getRawX() > right
                || event.getRawY() < top || event.getRawY() > bottom) {
          // 点击位置不在EditText的区域内时收起键盘。
          IBinder token = v.getWindowToken();
          InputMethodManager inputMethodManager = (InputMethodManager) a.getSystemService(INPUT_METHOD_SERVICE);
          inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
      }
    }catch (Exception e ){

      e.printStackTrace();
    }

    }




   @Override
   protected void onStart() {
      super.onStart();
      // Attaching in onStart and detaching in onStop pair up, so each visible period of this
      // activity gets exactly one attach and one detach.
      FloatingView.get().attach(this);
   }

   @Override
   protected void onStop() {
      super.onStop();
      FloatingView.get().detach(this);
   }
}
