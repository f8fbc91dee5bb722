/*
 * Requests a page of projects from Conn.WORKER_PROJECT_LIST, filtered only by status and search,
 * with no foreman or dump filters. parserData stores the message in TOAST and posts an
 * EventJPushCount on the default EventBus before Gson maps the reply. It returns counters, paging
 * values and the project list, with neither gongz_list nor dump_list.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.EventBean.EventJPushCount;
import com.lc.mingchuangjiaju.bean.ProjectBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 项目列表
 */
@HttpInlet(Conn.WORKER_PROJECT_LIST)
public class WorkerProjectListApi extends BaseAsyPost<WorkerProjectListApi.Data> {
    public String uid;
    /**
     * 项目状态，0加入项目未处理，1施工中，2竣工
     */
    public String status;
    /**
     * 搜索项目参数
     */
    public String search;

    /**
     * 拒绝3，接受2
     */
    public String new_type;

    /**
     * Because page is a primitive int, it stays 0 if never assigned.
     */
    public int page;

    public WorkerProjectListApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected WorkerProjectListApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        EventBus.getDefault().post(new EventJPushCount());

        WorkerProjectListApi.Data data = new Gson().fromJson(jobj.toString(), WorkerProjectListApi.Data.class);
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
            public int status1_count;
            public int status2_count;
            public int status3_count;
            public int total;
            public int page;
            public int per_page;
            /**
             * This list is null rather than empty when the reply omits it, so callers check it
             * before iterating.
             */
            public List<ProjectBean> list;

        }
    }
}
