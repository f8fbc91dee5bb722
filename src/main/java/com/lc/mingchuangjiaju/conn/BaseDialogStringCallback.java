/*
 * Same show-on-start, dismiss-on-end loading dialog as BaseDialogCallback, but the ConnDialog is
 * built from the context alone, without the ConDialog style. In both hooks the super call runs
 * before the dialog is touched.
 */
package com.lc.mingchuangjiaju.conn;

import android.content.Context;

import com.lc.mingchuangjiaju.dialog.ConnDialog;
import com.zcx.helper.http.AsyCallBack;

public abstract class BaseDialogStringCallback<T> extends AsyCallBack<T> {
    private ConnDialog connDialog;

    private void initDialog(Context context) {
        connDialog = new ConnDialog(context);
    }

    public BaseDialogStringCallback(Context context) {
        initDialog(context);
    }

    @Override
    public void onStart(int what) throws Exception {
        super.onStart(what);
        if (connDialog != null && !connDialog.isShowing()) {
            connDialog.show();
        }
    }

    @Override
    public void onEnd(String t, int what) throws Exception {
        super.onEnd(t, what);
        if (connDialog != null && connDialog.isShowing()) {
            connDialog.dismiss();
        }
    }
}
