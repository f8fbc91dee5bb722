/*
 * Sends the password pair, password and okpassword, along with uid to Conn.PWD_MODIFY. parserData
 * copies the message into TOAST and maps the reply with Gson into Data, which holds only code and
 * message.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改密码
 */
@HttpInlet(Conn.PWD_MODIFY)
public class PwdModifyApi extends BaseAsyPost<PwdModifyApi.Data> {
    public String password;
    public String uid;
    public String okpassword;

    public PwdModifyApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected PwdModifyApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        PwdModifyApi.Data data = new Gson().fromJson(jobj.toString(), PwdModifyApi.Data.class);
        return data;
    }

    public class Data {
        public String code;
        public String message;
    }
}
