/*
 * Empty marker event with no fields; only its type carries meaning.
 */
package com.lc.mingchuangjiaju.EventBean;

public class EventJPushCount {
}
