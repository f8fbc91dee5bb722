/*
 * Posts uid, id and new_type to the project detail endpoint. The whole response is parsed with
 * Gson into Data, whose data field carries the ProjectBean, and the response message is also kept
 * in TOAST.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.bean.ProjectBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 项目施工详情 for the owner and salesman project page.
 */
@HttpInlet(Conn.YEZHU_DET)
public class YezhuDetApi extends BaseAsyPost<YezhuDetApi.Data> {
    public String uid;
    public String id;
    public String new_type;

    public YezhuDetApi(AsyCallBack<Data> back) {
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
        public ProjectBean data;
    }
}
