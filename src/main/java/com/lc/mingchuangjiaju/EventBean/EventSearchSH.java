/*
 * Event wrapping a search string supplied to its single constructor.
 */
package com.lc.mingchuangjiaju.EventBean;

public class EventSearchSH {
    public String search;

    public EventSearchSH(String search) {
        this.search = search;
    }
}
