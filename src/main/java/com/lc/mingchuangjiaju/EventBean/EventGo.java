/*
 * Event carrying a single int which, set through its only constructor.
 */
package com.lc.mingchuangjiaju.EventBean;

public class EventGo {
    public int which;

    public EventGo(int which) {
        this.which = which;
    }
}
