// Stand-in helper for the Android-PickerView views: a bottom dialog with a 取消/确定 bar above a row
// of NumberPicker wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * The library's pickers draw their own wheel widgets; this helper instead puts platform
 * NumberPicker wheels in a plain Dialog pinned to the bottom of the window.
 */
class PickerDialog {
    private final Context context;
    private final Dialog dialog;
    private final LinearLayout wheels;
    private final Button submit;
    private final int textSize;

    PickerDialog(Context context, String cancelText, String submitText, int cancelColor,
                 int submitColor, int titleSize, int textSize) {
        this.context = context;
        this.textSize = textSize;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = button(cancelText, cancelColor, titleSize);
        submit = button(submitText, submitColor, titleSize);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dialog.dismiss());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private Button button(String text, int color, int sizeSp) {
        Button b = new Button(context);
        b.setText(text);
        b.setBackgroundColor(Color.TRANSPARENT);
        if (color != 0) {
            b.setTextColor(color);
        }
        if (sizeSp > 0) {
            b.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        return b;
    }

    /** A wheel over the given texts; its value is the chosen index. */
    NumberPicker addWheel(String[] texts) {
        NumberPicker p = wheel();
        p.setMinValue(0);
        p.setMaxValue(texts.length - 1);
        p.setDisplayedValues(texts);
        return p;
    }

    /** A wheel over min..max, each shown with the given label; its value is the number. */
    NumberPicker addNumberWheel(int min, int max, int value, String label) {
        NumberPicker p = wheel();
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        p.setFormatter(v -> v + label);
        return p;
    }

    private NumberPicker wheel() {
        NumberPicker p = new NumberPicker(context);
        p.setWrapSelectorWheel(false);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (textSize > 0) {
            p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    context.getResources().getDisplayMetrics()));
        }
        wheels.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return p;
    }

    /** 确定 closes the dialog, then runs the action. */
    void show(View.OnClickListener onSubmit) {
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            onSubmit.onClick(v);
        });
        dialog.show();
    }
}
