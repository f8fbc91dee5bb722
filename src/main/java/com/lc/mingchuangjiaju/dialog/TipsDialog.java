package com.lc.mingchuangjiaju.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.lc.mingchuangjiaju.R;

/**
 * Fixed notice that the stage has not started yet, with one button. The listener decides whether
 * to dismiss.
 */
public class TipsDialog extends Dialog {
    private OnBClickListener onBClickListener;

    public TipsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tips);
        findViewById(R.id.sure_tv).setOnClickListener(v -> {
            if (onBClickListener != null) {
                onBClickListener.sure();
            } else {
                dismiss();
            }
        });
    }

    public void setOnBClickListener(OnBClickListener onBClickListener) {
        this.onBClickListener = onBClickListener;
    }

    public interface OnBClickListener {
        void sure();
    }
}
