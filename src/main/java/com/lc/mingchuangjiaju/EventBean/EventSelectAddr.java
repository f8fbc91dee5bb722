/*
 * Event wrapping a single AMap PoiItem passed to its constructor.
 */
package com.lc.mingchuangjiaju.EventBean;

import com.amap.api.services.core.PoiItem;

public class EventSelectAddr {
    public PoiItem poiItem;

    public EventSelectAddr(PoiItem poiItem) {
        this.poiItem = poiItem;
    }
}
