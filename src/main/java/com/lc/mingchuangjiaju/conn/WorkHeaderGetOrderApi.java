/*
 * Answers a change request: uid, the request id and new_type, which is 2 or 3 per its field note,
 * go to Conn.WORK_HEADER_GET_ORDER. parserData copies the message into TOAST and maps code, an int
 * here, and message into Data with Gson.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 工长变更项目审核
 */
@HttpInlet(Conn.WORK_HEADER_GET_ORDER)
public class WorkHeaderGetOrderApi extends BaseAsyPost<WorkHeaderGetOrderApi.Data> {
    public String uid;
    /**
     * 变更申请id
     */
    public String id;
    /**
     * 拒绝为3，接受为2
     */
    public String new_type;

    public WorkHeaderGetOrderApi(AsyCallBack<WorkHeaderGetOrderApi.Data> back) {
        super(back);
    }

    @Override
    protected WorkHeaderGetOrderApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        WorkHeaderGetOrderApi.Data data = new Gson().fromJson(jobj.toString(), WorkHeaderGetOrderApi.Data.class);
        return data;
    }

    public class Data {
        public int code;
        public String message;
    }
}
