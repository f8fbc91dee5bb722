/*
 * Builds a title-less confirmation dialog from dialog_exit. Callers set the message, may relabel
 * the buttons, and attach an OnExitLisner.
 */
package com.lc.mingchuangjiaju.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.lc.mingchuangjiaju.R;

/**
 * Confirmation dialog with a message and 取消/确定 buttons. Either button dismisses it before the
 * listener runs.
 */
public class ExitDialog extends Dialog {
    private TextView contentTv;
    private TextView sureTv;
    private TextView cancelTv;
    private OnExitLisner onExitLisner;

    public ExitDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit);
        contentTv = findViewById(R.id.content_tv);
        sureTv = findViewById(R.id.sure_tv);
        cancelTv = findViewById(R.id.cancel_tv);
        // dismiss runs even when no listener is set, so either button always closes the dialog;
        // the callback comes afterwards, so it can open another dialog.
        sureTv.setOnClickListener(v -> {
            dismiss();
            if (onExitLisner != null) {
                onExitLisner.onSure();
            }
        });
        cancelTv.setOnClickListener(v -> {
            dismiss();
            if (onExitLisner != null) {
                onExitLisner.onCancel();
            }
        });
    }

    public void setContentTv(String content) {
        contentTv.setText(content);
    }

    /**
     * The setters only change the labels. Which callback fires depends on the button view, not on
     * its text.
     */
    public void setSureContext(String sure) {
        sureTv.setText(sure);
    }

    public void setCancelContext(String cancel) {
        cancelTv.setText(cancel);
    }

    public void setOnExitLisner(OnExitLisner onExitLisner) {
        this.onExitLisner = onExitLisner;
    }

    public interface OnExitLisner {
        void onSure();

        void onCancel();
    }
}
