/*
 * Sends uid, id, status, ishk, stage_id and new_type to Conn.FINACE_PASS. parserData keeps the
 * reply message in TOAST and returns the JSON mapped by Gson onto Data, which holds only code and
 * message.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.FINACE_PASS)
public class FinacePassApi extends BaseAsyPost<FinacePassApi.Data> {
    public String uid;
    public String id;
    public String status;
    public String ishk;
    public String stage_id;
    public String new_type;


    public FinacePassApi(AsyCallBack back) {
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
         * data : {}
         */

        public String code;
        public String message;

    }
}
