/*
 * Submits a change item with amount, reason, remark and pictures, tagged with the same path value
 * as JIESHAO_PUBLISH in Conn; a code-200 reply is mapped into Data, anything else yields null.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.ADD_CHANGE)
public class AddChangeApi extends BaseAsyPost<AddChangeApi.Data> {
    public String uid, fktype, id, price, cons,remark;
    public String stage_id;
    public String picArr;


    public AddChangeApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Data parserData(JSONObject t) {

        TOAST = t.optString("message");
        return new Gson().fromJson(t.toString(), Data.class);
    }

    public class Data {

        public String code;
        public String message;
    }

}
