/*
 * Requests a page of projects from Conn.SHENHE_PROJECT_LIST, filtered by dump_id, foreman_id,
 * status and search. parserData stores the message in TOAST and posts an EventJPushCount on the
 * default EventBus before the Gson mapping. It returns Data with status counters, paging numbers,
 * the project list and a dump_list tree.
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
@HttpInlet(Conn.SHENHE_PROJECT_LIST)
public class ShenheProjectListApi extends BaseAsyPost<ShenheProjectListApi.Data> {
    public String uid;
    /**
     * 创建项目人存id,设计师/经理存id,筛选项存id
     */
    public String dump_id;
    /**
     * 施工负责人id
     */
    public String foreman_id;
    /**
     * 项目状态，0待审核，1待排期，2已排期，3已取消，5异常
     */
    public String status;
    /**
     * 搜索项目参数
     */
    public String search;

    public String new_type;

    /**
     * Because page is a primitive int, it is 0 if never assigned.
     */
    public int page;

    public ShenheProjectListApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected ShenheProjectListApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        EventBus.getDefault().post(new EventJPushCount());

        ShenheProjectListApi.Data data = new Gson().fromJson(jobj.toString(), ShenheProjectListApi.Data.class);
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
            public int status0_count;
            public int status1_count;
            public int status2_count;
            public int total;
            public int page;
            public int per_page;
            public List<ProjectBean> list;
            public List<FRT_TAB_project.SelectBean> gongz_list;
            /**
             * This reuses ProjectListApi's Big type, so the same three-level Big, Mid, Small tree
             * is parsed here, and any change to Big affects both responses.
             */
            public List<ProjectListApi.Data.DataBean.Big> dump_list;

        }
    }
}
