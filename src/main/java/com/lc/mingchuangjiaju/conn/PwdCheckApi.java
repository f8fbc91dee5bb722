/*
 * Sends old_password with uid to Conn.PWD_CHECK. The reply's message becomes TOAST, and Gson maps
 * code and message into Data. Since code is held as a String, callers compare it as text rather
 * than as a number.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 旧密码验证
 */
@HttpInlet(Conn.PWD_CHECK)
public class PwdCheckApi extends BaseAsyPost<PwdCheckApi.Data> {
    public String old_password;
    public String uid;

    public PwdCheckApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected PwdCheckApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        PwdCheckApi.Data data = new Gson().fromJson(jobj.toString(), PwdCheckApi.Data.class);
        return data;
    }

    public class Data {
        public String code;
        public String message;
    }
}
