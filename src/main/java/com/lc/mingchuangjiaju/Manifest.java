/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package com.lc.mingchuangjiaju;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lc.mingchuangjiaju.permission.JPUSH_MESSAGE";
    }
}
