/*
 * Posts to the Conn.DEL_CHANGE endpoint with the uid and id the caller sets, stores the reply's
 * message in TOAST and hands back the whole reply, parsed by Gson, as Data.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DEL_CHANGE)
public class DelChangeApi extends BaseAsyPost<DelChangeApi.Data> {

    public String uid;
    public String id;

    public DelChangeApi(AsyCallBack<Data> back) {
        super(back);
    }

    @Override
    protected Data parserData(JSONObject jsonObject) {
        this.TOAST = jsonObject.optString("message");
        return new Gson().fromJson(jsonObject.toString(), Data.class);
    }

    public class Data {
        public int code;
        public String message;

    }

}
