/*
 * Form-posts a priced entry for a stage node to Conn.EVA_PUBLISH, the endpoint the log and
 * evaluation requests also use. It adds fbtype and price to their fields. The reply is parsed the
 * same way: TOAST from the message, an EventJPushCount on the default EventBus, then Gson into
 * code and message.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.EventBean.EventJPushCount;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 发布增减项
 */
@HttpInlet(Conn.EVA_PUBLISH)
public class PublishFeeApi extends BaseAsyPostForm<PublishFeeApi.Data> {
    public String uid;
    public String type;
    public String stage_node_id;
    public String fbtype;
    public String picArr;
    public String price;
    public String content;

    public PublishFeeApi(AsyCallBack<PublishFeeApi.Data> back) {
        super(back);
    }

    @Override
    protected PublishFeeApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        EventBus.getDefault().post(new EventJPushCount());

        PublishFeeApi.Data data = new Gson().fromJson(jobj.toString(), PublishFeeApi.Data.class);
        return data;
    }

    public class Data {
        public int code;
        public String message;
    }
}
