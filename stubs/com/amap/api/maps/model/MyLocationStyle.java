// Stand-in for the map SDK's MyLocationStyle: how the own-position layer follows the fix.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private int type;
    private long interval;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }
}
