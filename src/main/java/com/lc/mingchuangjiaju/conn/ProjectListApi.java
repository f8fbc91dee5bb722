/*
 * Requests a page of projects, filtered by creator, foreman, status and search text. parserData
 * first stores the reply's message in TOAST. It then posts an EventJPushCount on the default
 * EventBus, and only after that maps the JSON into Data with Gson, so subscribers get the event
 * even if Gson then throws on a value that does not fit a field. Data carries per-status counters,
 * paging numbers, the project list and a three-level dump_list tree.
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
@HttpInlet(Conn.PROJECT_LIST)
public class ProjectListApi extends BaseAsyPost<ProjectListApi.Data> {
    public String uid;
    /**
     * 创建项目人存id,设计师/经理存id,筛选项存id
     */
    public String dump_id;
    /**
     * 创建项目人类型0自己创建，1设计师创建
     */
    public String me_id;
    /**
     * 施工负责人id
     */
    public String foreman_id;
    /**
     * 项目状态，0待审核，1待排期，2已排期，3竣工，4已取消，5异常
     */
    public String status;
    /**
     * 搜索项目参数
     */
    public String search;

    public String new_type;

    /**
     * Because page is a primitive int, it stays 0 when the caller never assigns it.
     */
    public int page;

    public ProjectListApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected ProjectListApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        EventBus.getDefault().post(new EventJPushCount());

        ProjectListApi.Data data = new Gson().fromJson(jobj.toString(), ProjectListApi.Data.class);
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
            public int pro_count4;
            public int pro_count5;
            public int pro_count6;
            /**
             * There are six counters, status0_count to status5_count, named to match the six codes
             * listed on the status field; a key absent from the JSON leaves its counter at 0.
             */
            public int status0_count;
            public int status1_count;
            public int status2_count;
            public int status3_count;
            public int status4_count;
            public int status5_count;
            public int total;
            public int page;
            public int per_page;
            public List<ProjectBean> list;
            public List<FRT_TAB_project.SelectBean> gongz_list;
            /**
             * The tree is three levels deep: Big holds Mid entries, Mid holds Small entries, and
             * each level repeats id, nickname and grade_id. ShenheProjectListApi reuses Big, so
             * changing it changes that response as well.
             */
            public List<Big> dump_list;
            public class Big {
                public String id;
                public String nickname;
                public int grade_id;
                public List<Mid> dump_list;
                public class Mid {
                    public String id;
                    public String nickname;
                    public int grade_id;
                    public List<Small> dump_list;
                    public class Small {
                        public String id;
                        public String nickname;
                        public int grade_id;
                    }
                }
            }
        }
    }
}
