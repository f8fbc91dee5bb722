// Stand-in for the location SDK's AMapLocationListener: told each fix.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
