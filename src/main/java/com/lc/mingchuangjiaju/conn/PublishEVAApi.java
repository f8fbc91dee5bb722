/*
 * Form-posts a log or evaluation entry for a stage node to Conn.EVA_PUBLISH, with picArr passed as
 * a string. PublishEVAVideoApi and PublishFeeApi use the same endpoint. parserData sets TOAST from
 * the message, posts an EventJPushCount on the default EventBus and then maps code and message
 * into Data.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.EventBean.EventJPushCount;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 工长发布施工日志/评价
 */
@HttpInlet(Conn.EVA_PUBLISH)
public class PublishEVAApi extends BaseAsyPostForm<PublishEVAApi.Data> {
    public String uid;
    public String type;
    public String stage_node_id;
    public String content;
    public String picArr;

    public PublishEVAApi(AsyCallBack<PublishEVAApi.Data> back) {
        super(back);
    }

    @Override
    protected PublishEVAApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        EventBus.getDefault().post(new EventJPushCount());

        PublishEVAApi.Data data = new Gson().fromJson(jobj.toString(), PublishEVAApi.Data.class);
        return data;
    }

    public class Data {
        public int code;
        public String message;
    }
}
