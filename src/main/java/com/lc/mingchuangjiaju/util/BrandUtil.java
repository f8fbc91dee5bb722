/*
 * Each check compares a name, ignoring case, against both Build.MANUFACTURER and Build.BRAND, so
 * either field can match.
 */
package com.lc.mingchuangjiaju.util;

import android.os.Build;

/**
 * Phone maker checks (badge handling differs per maker).
 */
public class BrandUtil {

    public static boolean isBrandXiaoMi() {
        return is("xiaomi") || is("redmi");
    }

    public static boolean isBrandVivo() {
        return is("vivo");
    }

    private static boolean is(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }
}
