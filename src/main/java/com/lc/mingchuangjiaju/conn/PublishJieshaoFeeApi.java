/*
 * Form-posts a priced entry to Conn.JIESHAO_PUBLISH. The entry is identified by id, node_id and
 * stage_id, rather than the single stage_node_id used by PublishFeeApi, and its text goes in cons.
 * On reply, parserData copies the message into TOAST, posts an EventJPushCount on the default
 * EventBus, and then maps code and message into Data with Gson.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.EventBean.EventJPushCount;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@HttpInlet(Conn.JIESHAO_PUBLISH)
public class PublishJieshaoFeeApi extends BaseAsyPostForm<PublishJieshaoFeeApi.Data> {
    public String uid;
    public String type;
    public String fbtype;
    public String price;
    public String id;
    public String node_id;
    public String stage_id;
    public String picArr;
    public String cons;

    public PublishJieshaoFeeApi(AsyCallBack<PublishJieshaoFeeApi.Data> back) {
        super(back);
    }

    @Override
    protected PublishJieshaoFeeApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        EventBus.getDefault().post(new EventJPushCount());

        PublishJieshaoFeeApi.Data data = new Gson().fromJson(jobj.toString(), PublishJieshaoFeeApi.Data.class);
        return data;
    }

    public class Data {
        public int code;
        public String message;
    }
}
