/*
 * Empty marker event, posted on EventBus each time a push notification arrives.
 */
package com.lc.mingchuangjiaju.EventBean;

public class EventAll {
}
