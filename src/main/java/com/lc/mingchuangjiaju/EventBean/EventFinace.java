/*
 * Event carrying a single int which, left at 0 until a sender assigns it.
 */
package com.lc.mingchuangjiaju.EventBean;

public class EventFinace {
    public int which;
}
