/*
 * Queries Conn.PRODUCT_ID for uid and id. parserData puts the reply message in TOAST and passes
 * the whole reply on as a JSON string, so the callback does its own parsing.
 */
package com.lc.mingchuangjiaju.conn;

import com.lc.mingchuangjiaju.bean.ProjectBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.PRODUCT_ID)
public class IsCreatProjectByIdApi extends BaseAsyPost<String> {
    public String uid;
    public String id;

    public IsCreatProjectByIdApi(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parserData(JSONObject jsonObject) {
        this.TOAST = jsonObject.optString("message");
        return jsonObject.toString();
    }

    public class Data {
        public int code;
        public String message;
        public ProjectBean data;

    }


}
