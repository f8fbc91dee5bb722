// Stand-in for Android-PickerView's OptionsPickerView: a dialog with one to three wheels; 确定 reports
// the chosen index of each wheel to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final int submitColor;
    private final int cancelColor;
    private final int contentTextSize;
    private final int titleSize;
    private final String[] labels;
    private List<?>[] lists = new List<?>[0];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int submitColor,
                             int cancelColor, int contentTextSize, int titleSize, String[] labels) {
        this.context = context;
        this.listener = listener;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
        this.contentTextSize = contentTextSize;
        this.titleSize = titleSize;
        this.labels = labels;
    }

    public void setPicker(List<T> items) {
        lists = new List<?>[]{items};
    }

    public void setNPicker(List<T> items1, List<T> items2, List<T> items3) {
        lists = new List<?>[]{items1, items2, items3};
    }

    public void show() {
        // Both button texts are fixed here, and titleSize sizes those two buttons, whereas the
        // library lets the builder set the texts and applies the title size to the dialog's title.
        PickerDialog dialog = new PickerDialog(context, "取消", "确定", cancelColor, submitColor,
                titleSize, contentTextSize);
        NumberPicker[] wheels = new NumberPicker[3];
        for (int i = 0; i < lists.length; i++) {
            if (lists[i] != null && !lists[i].isEmpty()) {
                wheels[i] = dialog.addWheel(texts(lists[i], labels != null && i < labels.length ? labels[i] : null));
            }
        }
        dialog.show(v -> {
            if (listener != null) {
                listener.onOptionsSelect(index(wheels[0]), index(wheels[1]), index(wheels[2]), v);
            }
        });
    }

    private static String[] texts(List<?> items, String label) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            texts[i] = label == null ? text : text + label;
        }
        return texts;
    }

    private static int index(NumberPicker wheel) {
        return wheel == null ? 0 : wheel.getValue();
    }
}
