/*
 * Sends uid, id and type to Conn.MAG_READ. The reply message is kept in TOAST, and Gson maps the
 * JSON onto Data with code and message.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.MAG_READ)
public class MsgReadApi extends BaseAsyPost<MsgReadApi.Data> {
    public String uid;
    public String id;//标记消息已读时此值
    public String type;//标记消息已读时此值 0→点击处;1→全部

    public MsgReadApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Data parserData(JSONObject jsonObject) {
        // This runs before Gson, so TOAST is set even if the mapping then fails.
        this.TOAST = jsonObject.optString("message");
        return new Gson().fromJson(jsonObject.toString(), Data.class);
    }

    public class Data {

        /**
         * code : 200
         * message : 操作成功
         * data : null
         */

        public String code;
        public String message;

    }
}
