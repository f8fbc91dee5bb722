package com.lc.mingchuangjiaju.widgt.floatView;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Shared floating view holder. Nothing adds a floating view, so it only remembers the activity
 * that is in front.
 */
public class FloatingView {
    private static FloatingView instance;
    private WeakReference<Activity> container;

    public static FloatingView get() {
        if (instance == null) {
            instance = new FloatingView();
        }
        return instance;
    }

    public FloatingView attach(Activity activity) {
        container = new WeakReference<>(activity);
        return this;
    }

    public FloatingView detach(Activity activity) {
        if (container != null && container.get() == activity) {
            container = null;
        }
        return this;
    }
}
