/*
 * Sends uid, id, status and new_type to Conn.IS_SHENHE, stores the reply message in TOAST and
 * returns the reply mapped by Gson onto Data. Any data value in the reply is not kept.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.IS_SHENHE)
public class IsShenheApi extends BaseAsyPost<IsShenheApi.Data> {
    public String uid;
    public String id;
    public String status;
    public String new_type;

    public IsShenheApi(AsyCallBack back) {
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
