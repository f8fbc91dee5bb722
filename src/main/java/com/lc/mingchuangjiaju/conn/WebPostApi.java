/*
 * Posts a single int id to Conn.WEB. The reply's message becomes TOAST, and Gson maps code, held
 * as an int, and message into Data. Because id is a primitive, it stays 0 if never assigned.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 网络信息传输
 */
@HttpInlet(Conn.WEB)
public class WebPostApi extends BaseAsyPost<WebPostApi.Data> {
    public int id;

    public WebPostApi(AsyCallBack<WebPostApi.Data> back) {
        super(back);
    }

    @Override
    protected WebPostApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        WebPostApi.Data data = new Gson().fromJson(jobj.toString(), WebPostApi.Data.class);
        return data;
    }

    public class Data {
        public int code;
        public String message;
    }
}
