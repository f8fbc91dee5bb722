/*
 * Posts mobile, password, type and yzm, as set by the caller, to Conn.LOGIN. The reply message
 * goes to TOAST, and Gson maps the reply's data onto a PersonBean inside Data.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.bean.PersonBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.LOGIN)
public class LoginApi extends BaseAsyPost<LoginApi.Data> {
    public String mobile;
    public String password;
    public String type;
    public String yzm;

    public LoginApi(AsyCallBack back) {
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
        public PersonBean data;

    }
}
