/*
 * Fetches the current user's profile for uid. parserData copies the reply's message into the
 * inherited TOAST field and then maps the whole JSON body with Gson into Data, whose data field
 * holds a PersonBean.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.bean.PersonBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 我的
 */
@HttpInlet(Conn.MY)
public class MyApi extends BaseAsyPost<MyApi.Data> {
    public String uid;

    public MyApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected MyApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        MyApi.Data data = new Gson().fromJson(jobj.toString(), MyApi.Data.class);
        return data;
    }

    public class Data {
        public String code;
        public String message;
        public PersonBean data;
    }
}
