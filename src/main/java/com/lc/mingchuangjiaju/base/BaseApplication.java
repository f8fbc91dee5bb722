package com.lc.mingchuangjiaju.base;

import android.app.Application;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lc.mingchuangjiaju.bean.PersonBean;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * Application: sets up Hawk and the shared location client, and holds the logged-in member and
 * the ids of the push notifications shown so far.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    /**
     * Never null: the login screen writes its fields before anything replaces it.
     */
    public PersonBean PERSONBEAN = new PersonBean();
    /**
     * Ids of the notifications that have arrived, so the home screen can clear them.
     */
    public List<Integer> NotificationsList = new ArrayList<>();
    /**
     * Both stay null when the client cannot be built; callers check mLocationOption first.
     */
    public AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Hawk.init(this).build();
        iniLocation();
    }

    /**
     * Location starts only when a screen asks for it; each fix is stored under the Hawk keys the
     * screens read (lat and lng as text, address, code, province, city, area).
     */
    private void iniLocation() {
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationClient.setLocationListener(mLocationListener);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(option);
            mLocationOption = option;
        } catch (Exception e) {
            mLocationClient = null;
            mLocationOption = null;
        }
    }

    private final AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location == null || location.getErrorCode() != 0) {
                return;
            }
            Hawk.put("lat", location.getLatitude() + "");
            Hawk.put("lng", location.getLongitude() + "");
            Hawk.put("address", location.getAddress());
            Hawk.put("code", location.getCityCode());
            Hawk.put("province", location.getProvince());
            Hawk.put("city", location.getCity());
            Hawk.put("area", location.getDistrict());
        }
    };
}
