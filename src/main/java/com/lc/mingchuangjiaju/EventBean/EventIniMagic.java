/*
 * Event bundling four lists: strings, integers, ProjectListApi Big items and FRT_TAB_project
 * SelectBean items.
 */
package com.lc.mingchuangjiaju.EventBean;

import com.lc.mingchuangjiaju.conn.ProjectListApi;
import com.lc.mingchuangjiaju.fragment.frt_home.tab.FRT_TAB_project;

import java.util.ArrayList;
import java.util.List;

public class EventIniMagic {

    public List<String> list = new ArrayList<>();
    public List<Integer> num = new ArrayList<>();
    public List<ProjectListApi.Data.DataBean.Big> dumpList = new ArrayList<>();
    public List<FRT_TAB_project.SelectBean> gzList = new ArrayList<>();

    /**
     * The constructor replaces the empty default lists with the caller's references, so the event
     * shares those lists rather than copying them, and a null argument leaves that field null.
     */
    public EventIniMagic(List<String> list, List<Integer> num, List<ProjectListApi.Data.DataBean.Big> dumpList, List<FRT_TAB_project.SelectBean> gzList) {
        this.num = num;
        this.list = list;
        this.dumpList = dumpList;
        this.gzList = gzList;
    }
}
