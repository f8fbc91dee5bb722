/*
 * Sends uid, the project id, worker_status and new_type to Conn.WORKER_GET_ORDER. The reply's
 * message becomes TOAST, and Gson maps code, held as an int, and message into Data, which carries
 * nothing else.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 工长确认审核订单
 */
@HttpInlet(Conn.WORKER_GET_ORDER)
public class WorkerGetOrderApi extends BaseAsyPost<WorkerGetOrderApi.Data> {
    public String uid;
    /**
     * 加入项目id
     */
    public String id;
    public String worker_status;
    public String new_type;

    public WorkerGetOrderApi(AsyCallBack<WorkerGetOrderApi.Data> back) {
        super(back);
    }

    @Override
    protected WorkerGetOrderApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        WorkerGetOrderApi.Data data = new Gson().fromJson(jobj.toString(), WorkerGetOrderApi.Data.class);
        return data;
    }

    public class Data {
        public int code;
        public String message;
    }
}
