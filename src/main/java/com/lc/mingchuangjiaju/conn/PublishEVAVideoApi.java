/*
 * Form-posts a log or evaluation entry to the same Conn.EVA_PUBLISH endpoint as PublishEVAApi, but
 * with picArr held as a File rather than a string. Parsing follows that class: TOAST is set from
 * the message, an EventJPushCount is posted on the default EventBus, and Gson then maps code and
 * message into Data.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.EventBean.EventJPushCount;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 工长发布施工日志/评价
 */
@HttpInlet(Conn.EVA_PUBLISH)
public class PublishEVAVideoApi extends BaseAsyPostForm<PublishEVAVideoApi.Data> {
    public String uid;
    public String type;
    public String stage_node_id;
    public String content;
    public File picArr;

    public PublishEVAVideoApi(AsyCallBack<PublishEVAVideoApi.Data> back) {
        super(back);
    }

    @Override
    protected PublishEVAVideoApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        EventBus.getDefault().post(new EventJPushCount());

        PublishEVAVideoApi.Data data = new Gson().fromJson(jobj.toString(), PublishEVAVideoApi.Data.class);
        return data;
    }

    @Override
    protected boolean skipSecret(String key) {
        // Only the exact key picArr0 returns true here, and the match is case-sensitive. A null
        // key throws NullPointerException, and every other key falls back to the inherited check.
        if (key.equals("picArr0")) return true;
        return super.skipSecret(key);
    }

    public class Data {
        public int code;
        public String message;
    }
}
