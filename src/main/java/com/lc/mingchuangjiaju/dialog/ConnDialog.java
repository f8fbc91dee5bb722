package com.lc.mingchuangjiaju.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.lc.mingchuangjiaju.R;

/**
 * Loading dialog shown while a request is running. Outside taps do not close it.
 */
public class ConnDialog extends Dialog {

    public ConnDialog(Context context) {
        this(context, R.style.ConDialog);
    }

    public ConnDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_conn);
        setCanceledOnTouchOutside(false);
    }
}
