/*
 * Fetches a detail from Conn.WORK_HEADER_DET for uid, id and new_type. The reply message goes to
 * TOAST, an EventJPushCount is posted on the default EventBus, and Gson maps data straight onto
 * ProjectBean.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.EventBean.EventJPushCount;
import com.lc.mingchuangjiaju.bean.ProjectBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@HttpInlet(Conn.WORK_HEADER_DET)
public class GongzhangDetApi extends BaseAsyPost<GongzhangDetApi.Data> {
    public String uid;
    public String id;
    public String new_type;

    public GongzhangDetApi(AsyCallBack<Data> back) {
        super(back);
    }

    @Override
    protected Data parserData(JSONObject jsonObject) {
        this.TOAST = jsonObject.optString("message");
        EventBus.getDefault().post(new EventJPushCount());

        return new Gson().fromJson(jsonObject.toString(), Data.class);
    }

    public class Data {

        public String code;
        public String message;
        /**
         * Reuses ProjectBean rather than a nested class, so its field names must match the reply's
         * data keys.
         */
        public ProjectBean data;


    }
}
