/*
 * Event payload pairing a dumpid string with a dumpGz string, both set by the constructor.
 */
package com.lc.mingchuangjiaju.EventBean;

public class EventDumpSH {
    public String dumpid;
    public String dumpGz;

    public EventDumpSH(String dumpid, String dumpGz) {
        this.dumpid = dumpid;
        this.dumpGz = dumpGz;
    }
}
