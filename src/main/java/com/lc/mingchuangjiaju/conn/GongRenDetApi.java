/*
 * Loads one worker detail record from Conn.WORK_DET for the uid, id and new_type the caller sets.
 * parserData saves the reply message in TOAST, posts EventJPushCount on the default EventBus, and
 * then has Gson fill Data. Its data field holds the flat Bean of project, stage and contact
 * values.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.EventBean.EventJPushCount;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@HttpInlet(Conn.WORK_DET)
public class GongRenDetApi extends BaseAsyPost<GongRenDetApi.Data> {
    public String uid;
    public String id;
    public String new_type;


    public GongRenDetApi(AsyCallBack<Data> back) {
        super(back);
    }

    @Override
    protected Data parserData(JSONObject jsonObject) {
        this.TOAST = jsonObject.optString("message");
        // The event is posted ahead of parsing, so it goes out once per reply even when Gson then
        // fails.
        EventBus.getDefault().post(new EventJPushCount());
        return new Gson().fromJson(jsonObject.toString(), Data.class);
    }

    public class Data {

        public String code;
        public String message;
        public Bean data;

        /**
         * Gson fills these fields by matching JSON key names. Int fields such as id, types and
         * stage_types stay 0, and String fields stay null, when their key is missing.
         */
        public class Bean {

            public int id;
            public String title;
            public int types;
            public String lng;
            public String lat;
            public String addr;
            public String addr_detailed;
            public String picUrl;
            public String term;
            public String actual_term;
            public int stage_types;
            public String stage_title;
            public String business_nickname;
            public String business_phone;
            public String business_avatar;
            public String foreman_nickname;
            public String foreman_phone;
            public String foreman_avatar;
            public String foreman_picUrl;
            public String foreman_remarks;
            public String grade_name;
            public String measure;
            public String house_type;
            public String style;
            public String worker_status;
            public String project_title;
            public String to_term;
            public String remarks;
            public String worker_name;

        }
    }
}
