/*
 * Builds a title-less consent dialog from dialog_custom, with content text and two buttons, and
 * reports every tap through one OnBClickListener. setContent fills the text; setContentTvLine then
 * turns words in it into ClickableSpans through link, which route to onPrivate or onRegister. With
 * no listener set, the buttons still dismiss and the links do nothing.
 */
package com.lc.mingchuangjiaju.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lc.mingchuangjiaju.R;

/**
 * Consent dialog. The two buttons dismiss it; the 隐私政策 and 用户协议 links in the content do not.
 */
public class CustomDialog extends Dialog {
    private static final String PRIVATE = "隐私政策";
    private static final String REGISTER = "用户协议";
    private TextView contentTv;
    private TextView sureTv;
    private TextView cancelTv;
    private OnBClickListener onBClickListener;

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        contentTv = findViewById(R.id.content_tv);
        sureTv = findViewById(R.id.sure_tv);
        cancelTv = findViewById(R.id.cancel_tv);
        // Dismisses before the callback, so a listener that opens another screen does so with this
        // dialog already closed.
        sureTv.setOnClickListener(v -> {
            dismiss();
            if (onBClickListener != null) {
                onBClickListener.sure();
            }
        });
        cancelTv.setOnClickListener(v -> {
            dismiss();
            if (onBClickListener != null) {
                onBClickListener.cancel();
            }
        });
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    /**
     * Makes 隐私政策 and 用户协议 in the content tappable. When the content names neither, the
     * links are appended as 《隐私政策》和《用户协议》.
     */
    public void setContentTvLine() {
        // Works on the text already shown, so setContent must run first. If only one of the two
        // words is present, only that word becomes a link. Example: "请阅读" becomes
        // "请阅读《隐私政策》和《用户协议》".
        String text = contentTv.getText().toString();
        if (!text.contains(PRIVATE) && !text.contains(REGISTER)) {
            text = text + "《" + PRIVATE + "》和《" + REGISTER + "》";
        }
        SpannableString span = new SpannableString(text);
        link(span, text, PRIVATE, true);
        link(span, text, REGISTER, false);
        contentTv.setText(span);
        // Without LinkMovementMethod the ClickableSpans get no taps. The transparent highlight
        // keeps a tapped link from being shaded.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setHighlightColor(Color.TRANSPARENT);
    }

    private void link(SpannableString span, String text, String word, boolean isPrivate) {
        // Only the first occurrence of the word becomes a link. A missing word (start -1) leaves
        // the text as it is.
        int start = text.indexOf(word);
        if (start < 0) {
            return;
        }
        int end = start + word.length();
        // The book-title marks around the word belong to the link when present.
        if (start > 0 && text.charAt(start - 1) == '《') {
            // Example: in "阅读《隐私政策》" the word spans 3 to 7; the marks widen the span to 2 to 8, so
            // all of 《隐私政策》 is tappable.
            start--;
        }
        if (end < text.length() && text.charAt(end) == '》') {
            end++;
        }
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (onBClickListener == null) {
                    return;
                }
                if (isPrivate) {
                    onBClickListener.onPrivate();
                } else {
                    onBClickListener.onRegister();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Both links use one fixed blue with no underline, whatever the TextView's own
                // colors are.
                ds.setColor(Color.parseColor("#1E88E5"));
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setButtonTv(String sure, String cancel) {
        sureTv.setText(sure);
        cancelTv.setText(cancel);
    }

    public void setOnBClickListener(OnBClickListener onBClickListener) {
        this.onBClickListener = onBClickListener;
    }

    public interface OnBClickListener {
        void cancel();

        void sure();

        void onPrivate();

        void onRegister();
    }
}
