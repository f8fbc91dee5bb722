// Stand-in for Android-PickerView's TimePickerView: a dialog with year/month/day wheels (as the type
// flags say), starting at the given date or now; 确定 reports the chosen Date.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String cancelText;
    private final String submitText;
    private final int submitColor;
    private final int cancelColor;
    private Calendar date;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date,
                          String cancelText, String submitText, int submitColor, int cancelColor) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.date = date;
        this.cancelText = cancelText;
        this.submitText = submitText;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
    }

    public void show() {
        Calendar start = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        PickerDialog dialog = new PickerDialog(context, cancelText, submitText, cancelColor, submitColor, 0, 0);
        int y = Math.max(1900, Math.min(2100, start.get(Calendar.YEAR)));
        // Only the first three type flags are read, so true hour, minute or second flags add no
        // wheel here, whereas the library shows those wheels.
        NumberPicker year = type[0] ? dialog.addNumberWheel(1900, 2100, y, "年") : null;
        NumberPicker month = type[1] ? dialog.addNumberWheel(1, 12, start.get(Calendar.MONTH) + 1, "月") : null;
        NumberPicker day = type[2] ? dialog.addNumberWheel(1, start.getActualMaximum(Calendar.DAY_OF_MONTH),
                start.get(Calendar.DAY_OF_MONTH), "日") : null;
        if (day != null) {
            NumberPicker.OnValueChangeListener fitDays = (p, oldVal, newVal) ->
                    day.setMaxValue(chosen(start, year, month, null).getActualMaximum(Calendar.DAY_OF_MONTH));
            if (year != null) {
                year.setOnValueChangedListener(fitDays);
            }
            if (month != null) {
                month.setOnValueChangedListener(fitDays);
            }
        }
        dialog.show(v -> {
            date = chosen(start, year, month, day);
            if (listener != null) {
                listener.onTimeSelect(date.getTime(), v);
            }
        });
    }

    /** The start date with the shown wheels' values put in; the day is kept within the month. */
    private static Calendar chosen(Calendar start, NumberPicker year, NumberPicker month, NumberPicker day) {
        Calendar c = (Calendar) start.clone();
        int d = day != null ? day.getValue() : start.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (year != null) {
            c.set(Calendar.YEAR, year.getValue());
        }
        if (month != null) {
            c.set(Calendar.MONTH, month.getValue() - 1);
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(d, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }
}
