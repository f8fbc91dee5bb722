/*
 * Event carrying one search string, set by its only constructor.
 */
package com.lc.mingchuangjiaju.EventBean;

public class EventSearch {
    public String search;

    public EventSearch(String search) {
        this.search = search;
    }
}
