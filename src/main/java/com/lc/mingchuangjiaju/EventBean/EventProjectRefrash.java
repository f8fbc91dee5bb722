/*
 * Fieldless marker event; receivers react to its type alone, nothing else.
 */
package com.lc.mingchuangjiaju.EventBean;

public class EventProjectRefrash {
}
