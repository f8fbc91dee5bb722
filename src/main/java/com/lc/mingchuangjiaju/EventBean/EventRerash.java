/*
 * Event carrying one int which, defaulting to 0 with no constructor.
 */
package com.lc.mingchuangjiaju.EventBean;

public class EventRerash {
    public int which;
}
