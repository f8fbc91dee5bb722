/*
 * Runs a resend-verification-code countdown on a TextView. While it runs, tv is disabled and shows
 * the whole seconds left; when it finishes, tv gets the resend text back, becomes clickable again
 * and can optionally be recolored. An optional second TextView gets a click handler that toasts
 * the remaining wait, and it is hidden at the end. Callers start it with start(), inherited from
 * CountDownTimer.
 */
package com.lc.mingchuangjiaju.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.lc.mingchuangjiaju.base.BaseApplication;
import com.luck.picture.lib.tools.ToastManage;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView tv;
    private TextView tv2;
    /**
     * Only the four-argument constructor sets this; any nonzero value turns on the recolor in
     * onFinish.
     */
    private int changeBg = 0;

    public CountDownTimerUtils(TextView tv, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
    }

    public CountDownTimerUtils(TextView tv, long millisInFuture, long countDownInterval, int changeBg) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
        this.changeBg = changeBg;
    }

    public CountDownTimerUtils(TextView tv,TextView tv2, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
        this.tv2 = tv2;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        tv.setClickable(false);
        // Integer division truncates, so 4999 ms left shows as "4S".
        long strSec =  millisUntilFinished / 1000;

        if (strSec !=0 && tv2 != null){
            // Each tick replaces the listener, so a tap reports the seconds captured at the most
            // recent tick.
            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastManage.s(BaseApplication.getInstance().getApplicationContext(),"请"+millisUntilFinished / 1000+"S后再发送验证码");
                }
            });
        }

        tv.setText("还剩" +strSec+"S");

    }

    @Override
    public void onFinish() {
        tv.setText("重新发送");
        if (tv2 != null)
            tv2.setVisibility(View.GONE);
        tv.setClickable(true);
        // The background is replaced only when changeBg is nonzero; otherwise tv keeps its current
        // background.
        if (changeBg != 0)
            tv.setBackgroundColor(Color.parseColor("#FF5827"));
    }
}
