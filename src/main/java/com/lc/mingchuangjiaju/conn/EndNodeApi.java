/*
 * Posts uid, id and project_id to the Conn.EDN_NODE endpoint. The reply's message becomes TOAST,
 * and Gson turns the same JSON into Data, which keeps only code and message.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.EDN_NODE)
public class EndNodeApi extends BaseAsyPost<EndNodeApi.Data> {
    public String uid;
    public String id;
    public String project_id;

    public EndNodeApi(AsyCallBack back) {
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
    }
}
