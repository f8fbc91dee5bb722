/*
 * Sends uid and project_id to Conn.EDIT_STATE and turns the reply into Data, keeping its message
 * in TOAST.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.EDIT_STATE)
public class EditProjectStateApi extends BaseAsyPost<EditProjectStateApi.Data> {
    public String uid;
    public String project_id;

    public EditProjectStateApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Data parserData(JSONObject jsonObject) {
        // optString yields an empty string when the reply has no message key, so TOAST is never
        // null here.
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
