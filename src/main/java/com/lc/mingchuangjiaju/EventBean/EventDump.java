/*
 * Event payload of three strings; note the constructor order is dumpid, gzid, then isMy.
 */
package com.lc.mingchuangjiaju.EventBean;

public class EventDump {
    public String dumpid;
    public String isMy;
    public String gzid;

    public EventDump(String dumpid,String gzid,String isMy) {
        this.dumpid = dumpid;
        this.isMy = isMy;
        this.gzid = gzid;
    }
}
