/*
 * Event holding a search string passed in through its constructor.
 */
package com.lc.mingchuangjiaju.EventBean;

public class EventSearchFiance {
    public String search;

    public EventSearchFiance(String search) {
        this.search = search;
    }
}
