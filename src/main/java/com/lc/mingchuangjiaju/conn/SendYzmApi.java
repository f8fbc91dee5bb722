/*
 * Sends mobile and type to Conn.YZM. The reply's message becomes TOAST, and Gson maps the body
 * into Data, whose nested DataBean exposes the yzm string the server returns. data stays null when
 * the reply has no data object.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 发送验证码
 */
@HttpInlet(Conn.YZM)
public class SendYzmApi extends BaseAsyPost<SendYzmApi.Data> {
    public String mobile;
    public String type;

    public SendYzmApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected SendYzmApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        SendYzmApi.Data data = new Gson().fromJson(jobj.toString(), SendYzmApi.Data.class);
        return data;
    }

    public class Data {
        public String code;
        public String message;
        public DataBean data;
        public class DataBean {
            public String yzm;
        }
    }
}
