// Stand-in for the location SDK's AMapLocationClient: startLocation reports one fix, on the main
// thread, taken from the system properties amap.lat, amap.lng, amap.province, amap.city,
// amap.district, amap.address, amap.citycode, amap.street and amap.streetnum (defaults: People's
// Square, Shanghai); the client then counts as started until stopLocation or onDestroy.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static boolean privacyShown;
    private static boolean privacyAgreed;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    /** Stops the location and lets the listener go. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        if (listener == null) {
            return;
        }
        listener.onLocationChanged(new AMapLocation(
                Double.parseDouble(System.getProperty("amap.lat", "31.230416")),
                Double.parseDouble(System.getProperty("amap.lng", "121.473701")),
                System.getProperty("amap.province", "上海市"),
                System.getProperty("amap.city", "上海市"),
                System.getProperty("amap.district", "黄浦区"),
                System.getProperty("amap.address", "上海市黄浦区人民大道200号"),
                System.getProperty("amap.citycode", "021"),
                System.getProperty("amap.street", "人民大道"),
                System.getProperty("amap.streetnum", "200号")));
    }
}
