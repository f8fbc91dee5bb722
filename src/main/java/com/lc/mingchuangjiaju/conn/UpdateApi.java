/*
 * Sends the client type and version to Conn.UPADATE and reads back a DataBean holding type and
 * url. parserData copies the message into TOAST and maps the reply with Gson. data stays null when
 * the reply has no data object, so callers check it before reading url.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 升级
 */
@HttpInlet(Conn.UPADATE)
public class UpdateApi extends BaseAsyPost<UpdateApi.Data> {
    /**
     * 客户端类型，android或ios
     */
    public String type;
    public String version;

    public UpdateApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected UpdateApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        UpdateApi.Data data = new Gson().fromJson(jobj.toString(), UpdateApi.Data.class);
        return data;
    }

    public class Data {
        public String code;
        public String message;
        public DataBean data;

        public class DataBean {
            public String type;
            public String url;
        }
    }
}
