/*
 * Sends uid, mobile and yzm to Conn.MODIFY_TEL. The reply gives TOAST its message and yields a
 * Data holding only code and message.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.MODIFY_TEL)
public class ModifyTelApi extends BaseAsyPost<ModifyTelApi.Data> {
    public String uid;
    public String mobile;
    public String yzm;

    public ModifyTelApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Data parserData(JSONObject jsonObject) {
        this.TOAST = jsonObject.optString("message");
        return new Gson().fromJson(jsonObject.toString(), Data.class);
    }

    public class Data {

        /**
         * code : 200
         * message : 操作成功
         * data :
         */

        public String code;
        public String message;

    }
}
