/*
 * Posts uid, avatar, nickname, sex and birthday to Conn.INFO. It returns Data, whose data is a
 * PersonBean mapped by Gson, and keeps the reply message in TOAST.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.bean.PersonBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.INFO)
public class InfoApi extends BaseAsyPost<InfoApi.Data> {
    public String uid;
    public String avatar;
    public String nickname;
    public String sex;
    public String birthday;

    public InfoApi(AsyCallBack back) {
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
        /**
         * Stays null when the reply has no data key.
         */
        public PersonBean data;

    }
}
