/*
 * Inflates dialog_update and binds its four text views with ButterKnife. Both buttons reach the
 * single onClick, which maps the view id to onSure or onCancel. The title view has no setter here.
 */
package com.lc.mingchuangjiaju.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.mingchuangjiaju.R;

/**
 * Update prompt. It does not dismiss itself: the caller decides, because a mandatory update keeps
 * the dialog up.
 */
public class UpdateDialog extends Dialog {
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    private OnExitLisner onExitLisner;

    public UpdateDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        // ButterKnife looks the views up in the content just set, so this call must come after
        // setContentView.
        ButterKnife.bind(this);
    }

    public void setContentTv(String content) {
        contentTv.setText(content);
    }

    public void setSureContext(String sure) {
        sureTv.setText(sure);
    }

    public void setCancelContext(String cancel) {
        cancelTv.setText(cancel);
    }

    public void setOnExitLisner(OnExitLisner onExitLisner) {
        this.onExitLisner = onExitLisner;
    }

    @OnClick({R.id.sure_tv, R.id.cancel_tv})
    void onClick(View view) {
        // With no listener set, a tap on either button does nothing at all.
        if (onExitLisner == null) {
            return;
        }
        if (view.getId() == R.id.sure_tv) {
            onExitLisner.onSure();
        } else if (view.getId() == R.id.cancel_tv) {
            onExitLisner.onCancel();
        }
    }

    public interface OnExitLisner {
        void onSure();

        void onCancel();
    }
}
