/*
 * Assigns a worker to a project item and, on a code-200 reply only, posts an EventJPushCount on
 * the default EventBus before mapping the reply into Data.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.EventBean.EventJPushCount;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@HttpInlet(Conn.CHOSE_WORKER)
public class ChoseWorkApi extends BaseAsyPost<ChoseWorkApi.Data> {

    public String uid, id, project_id, worker_id;

    public ChoseWorkApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Data parserData(JSONObject t) {

        TOAST = t.optString("message");
        // Because parserData runs only for code 200, failed replies post no event; the event goes
        // out before Data is built.
        EventBus.getDefault().post(new EventJPushCount());
        return new Gson().fromJson(t.toString(), Data.class);
    }

    public class Data {

        /**
         * code : 10011
         * message : 暂无子工长列表
         * list : []
         * select_menu : []
         */

        public String code;
        public String message;

    }

}
