/*
 * Fetches a stage list for uid and muid from Conn.STAGE_TEMPLE. parserData copies the message into
 * TOAST and maps the reply with Gson. stage_list reuses ProjectBean.StageBean, so these entries
 * share the shape of the stages inside a project and change along with it.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.bean.ProjectBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取模板列表
 */
@HttpInlet(Conn.STAGE_TEMPLE)
public class StageTempleApi extends BaseAsyPost<StageTempleApi.Data> {
    public String uid;
    public String muid;

    public StageTempleApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected StageTempleApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        StageTempleApi.Data data = new Gson().fromJson(jobj.toString(), StageTempleApi.Data.class);
        return data;
    }

    public class Data {
        public String code;
        public String message;
        public DataBean data;

        public class DataBean {
            public List<ProjectBean.StageBean> stage_list;
        }
    }
}
