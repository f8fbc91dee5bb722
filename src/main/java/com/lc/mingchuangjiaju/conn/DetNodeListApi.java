/*
 * Fetches a project's stage list from Conn.DET_ALL_NODE for the uid, id and project_id the caller
 * sets. parserData keeps the reply message in TOAST before Gson maps the JSON into Data.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.bean.ProjectBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet(Conn.DET_ALL_NODE)
public class DetNodeListApi extends BaseAsyPost<DetNodeListApi.Data> {
    public String uid;
    public String id;
    public String project_id;

    public DetNodeListApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Data parserData(JSONObject jsonObject) {
        this.TOAST = jsonObject.optString("message");
        return new Gson().fromJson(jsonObject.toString(), Data.class);
    }

    public class Data {
        public String code;
        public String message;
        public DataBean data;

        public class DataBean {
            /**
             * Reuses the StageBean type nested in ProjectBean. A missing stage_list key leaves
             * this null rather than empty.
             */
            public List<ProjectBean.StageBean> stage_list;
        }
    }
}
