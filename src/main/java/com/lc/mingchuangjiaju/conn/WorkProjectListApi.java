/*
 * Requests a page of projects from Conn.WORK_PROJECT_LIST, filtered by foreman_id, status and
 * search. parserData stores the message in TOAST and posts an EventJPushCount on the default
 * EventBus before Gson maps the reply, so the event fires even when the mapping throws. Data
 * returns counters, paging values, the project list and gongz_list, but no dump_list tree.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.EventBean.EventJPushCount;
import com.lc.mingchuangjiaju.bean.ProjectBean;
import com.lc.mingchuangjiaju.fragment.frt_home.tab.FRT_TAB_project;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 项目列表
 */
@HttpInlet(Conn.WORK_PROJECT_LIST)
public class WorkProjectListApi extends BaseAsyPost<WorkProjectListApi.Data> {
    public String uid;
    /**
     * 施工负责人id
     */
    public String foreman_id;
    /**
     * 项目状态，0未开始，1施工中，2竣工
     */
    public String status;
    /**
     * 搜索项目参数
     */
    public String search;

    public String new_type;

    public int page;

    public WorkProjectListApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected WorkProjectListApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        EventBus.getDefault().post(new EventJPushCount());

        WorkProjectListApi.Data data = new Gson().fromJson(jobj.toString(), WorkProjectListApi.Data.class);
        return data;
    }

    public class Data {
        public String code;
        public String message;
        public DataBean data;

        public class DataBean {
            public int pro_count1;
            public int pro_count2;
            public int pro_count3;
            /**
             * There are three counters, status0_count to status2_count, named to match the three
             * codes listed on the status field; each is 0 if its key is absent.
             */
            public int status0_count;
            public int status1_count;
            public int status2_count;
            public int total;
            public int page;
            public int per_page;
            public List<ProjectBean> list;
            public List<FRT_TAB_project.SelectBean> gongz_list;

        }
    }
}
