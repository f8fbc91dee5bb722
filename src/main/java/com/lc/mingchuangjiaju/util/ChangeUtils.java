/*
 * Applies the app's configurable theme colors to views. Colors are read from Hawk under the keys
 * maincolor, secondcolor and imgcolor as strings that Color.parseColor must accept. When a key is
 * missing or empty, most methods fall back to a resource color, while one ImageView overload
 * leaves the view unchanged. Methods that edit a background cast it to GradientDrawable, so those
 * views need a shape drawable background or the cast throws ClassCastException.
 */
package com.lc.mingchuangjiaju.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.mingchuangjiaju.R;
import com.orhanobut.hawk.Hawk;

/**
 * 专门用于改变背景颜色的工具类
 */
public class ChangeUtils {

    //改变TextView颜色
    public static void setTextColor(TextView view) {
        // TextUtils.isEmpty treats a missing (null) key as empty, so appColor is used. A stored
        // value that is not a parsable color makes Color.parseColor throw
        // IllegalArgumentException.
        view.setTextColor(TextUtils.isEmpty((String) Hawk.get("maincolor")) ? view.getResources().getColor(R.color.appColor) : Color.parseColor((String) Hawk.get("maincolor")));
    }

    //改变View圆角背景色
    public static void setViewColor(View view) {
        // The existing background drawable is recolored in place, so its shape and corner radii
        // stay as they were.
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        gradientDrawable.setColor(TextUtils.isEmpty((String) Hawk.get("maincolor")) ? view.getResources().getColor(R.color.appColor) : Color.parseColor((String) Hawk.get("maincolor")));
    }

    //改变View圆角背景色
    public static void setViewColor(View view, int color) {
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        gradientDrawable.setColor(color);
    }

    //改变View背景色
    public static void setViewBackground(View view) {
        view.setBackgroundColor(TextUtils.isEmpty((String) Hawk.get("maincolor")) ? view.getResources().getColor(R.color.appColor) : Color.parseColor((String) Hawk.get("maincolor")));
    }

    //改变View背景色2
    public static void setViewBackgroundS(View view) {
        // Reads secondcolor instead of maincolor and falls back to the f79 resource color.
        view.setBackgroundColor(TextUtils.isEmpty((String) Hawk.get("secondcolor")) ? view.getResources().getColor(R.color.f79) : Color.parseColor((String) Hawk.get("secondcolor")));
    }

    //改变View描边色
    public static void setStrokeColor(View view, int strokeSize, int color) {
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        // strokeSize goes straight to setStroke as a width in pixels.
        gradientDrawable.setStroke(strokeSize, color);
    }

    //改变TextView描边色
    public static void setstroke(TextView textView, int strokeSize) {
        GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground();
        gradientDrawable.setStroke(strokeSize, TextUtils.isEmpty((String) Hawk.get("maincolor")) ? textView.getResources().getColor(R.color.appColor) : Color.parseColor((String) Hawk.get("maincolor")));
    }

    //改变View描边色
    public static void setstroke(View view, int strokeSize) {
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        gradientDrawable.setStroke(strokeSize, TextUtils.isEmpty((String) Hawk.get("maincolor")) ? view.getResources().getColor(R.color.appColor) : Color.parseColor((String) Hawk.get("maincolor")));
    }

    //改变View描边色和背景色
    public static void setstrokeAndBackground(TextView view, int strokeSize) {
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        gradientDrawable.setStroke(strokeSize, TextUtils.isEmpty((String) Hawk.get("maincolor")) ? view.getResources().getColor(R.color.appColor) : Color.parseColor((String) Hawk.get("maincolor")));
        // The fill is always the fe resource color; only the stroke follows the theme.
        gradientDrawable.setColor(view.getResources().getColor(R.color.fe));
    }

    //改变ImageView颜色
    public static void setImageColor(ImageView imageView, int color) {
        imageView.setColorFilter(color);
    }

    //改变ImageView颜色
    public static void setImageColor(ImageView imageView) {
        if (TextUtils.isEmpty((String) Hawk.get("imgcolor"))) {
            // Unlike the overload that takes a mode, an empty imgcolor here still tints with
            // appColor.
            imageView.setColorFilter(imageView.getContext().getResources().getColor(R.color.appColor));
        } else {
            imageView.setColorFilter(Color.parseColor((String) Hawk.get("imgcolor")));
        }
    }

    //改变ImageView颜色
    public static void setImageColor(ImageView imageView, PorterDuff.Mode mode) {
        if (TextUtils.isEmpty((String) Hawk.get("imgcolor"))) {
            // With no imgcolor stored, any existing color filter is left untouched.
            return;
        }

        // The mode decides how the tint combines with the image's pixels.
        imageView.setColorFilter(new PorterDuffColorFilter(Color.parseColor((String) Hawk.get("imgcolor")), mode));
    }

    //改变ImageView灰色
    public static void setImageColorGray(ImageView imageView, int color) {
        imageView.setColorFilter(color);
    }


    //改变ImageView原始颜色666666
    public static void setImageColorDefeault(ImageView imageView) {
        // Applies a fixed grey tint no matter what theme colors are stored.
        imageView.setColorFilter(Color.parseColor("#666666"));
    }

    //改变View描边色和背景色
    public static void setstrokeAndBackground(View view, int strokeSize) {
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        gradientDrawable.setStroke(strokeSize, TextUtils.isEmpty((String) Hawk.get("maincolor")) ? view.getResources().getColor(R.color.appColor) : Color.parseColor((String) Hawk.get("maincolor")));
        gradientDrawable.setColor(view.getResources().getColor(R.color.fe));
    }

    public static void setImageColorNull(ImageView imageView) {
        // Passing null removes any tint set by the methods above.
        imageView.setColorFilter(null);
    }

}
