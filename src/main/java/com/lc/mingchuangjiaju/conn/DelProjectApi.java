/*
 * Calls the Conn.DEL_PROJECT endpoint for the id and uid set by the caller. parserData copies the
 * reply's message into TOAST, then Gson maps the full JSON onto Data.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DEL_PROJECT)
public class DelProjectApi extends BaseAsyPost<DelProjectApi.Data> {
    public String id;
    public String uid;

    public DelProjectApi(AsyCallBack<Data> back) {
        super(back);
    }

    @Override
    protected Data parserData(JSONObject jsonObject) {
        this.TOAST = jsonObject.optString("message");
        return new Gson().fromJson(jsonObject.toString(), Data.class);
    }

    /**
     * Gson ignores any reply keys other than code and message.
     */
    public class Data {
        public int code;
        public String message;

    }
}
