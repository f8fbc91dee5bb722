/*
 * Queries Conn.IS_CREAT_PROJECT for uid and hands the callback the raw reply JSON as a string, so
 * the caller does all the parsing. Only the message is read here, into TOAST.
 */
package com.lc.mingchuangjiaju.conn;

import com.lc.mingchuangjiaju.bean.ProjectBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.IS_CREAT_PROJECT)
public class IsCreatProjectApi extends BaseAsyPost<String> {
    public String uid;

    public IsCreatProjectApi(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parserData(JSONObject jsonObject) {
        this.TOAST = jsonObject.optString("message");
        // toString gives the whole reply as compact JSON text.
        return jsonObject.toString();
    }

    public class Data {

        /**
         * code : 200
         * message : 操作成功
         * data : {}
         */

        public int code;
        public String message;
        public ProjectBean data;

    }
}
