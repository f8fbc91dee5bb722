/*
 * Loads a page of MsgBean entries for a project from Conn.NODE_LIST. parserData copies the reply
 * message into TOAST, posts an EventJPushCount on the default EventBus, and then maps the reply
 * onto Data with Gson.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.EventBean.EventJPushCount;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@HttpInlet(Conn.NODE_LIST)
public class MsgListApi extends BaseAsyPost<MsgListApi.Data> {
    public String uid;
    public String id;//项目ID
    public int page;

    public MsgListApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Data parserData(JSONObject jsonObject) {
        this.TOAST = jsonObject.optString("message");
        // The event is sent before parsing, so it fires for each reply handled here, whether or
        // not the Gson step succeeds.
        EventBus.getDefault().post(new EventJPushCount());

        return new Gson().fromJson(jsonObject.toString(), Data.class);
    }

    public class Data {

        public String code;
        public String message;
        public DataBean data;

        public class DataBean {

            public int page;
            public int per_page;
            public int total;
            public List<MsgBean> list;

            /**
             * The int fields status, type and project_id read 0 when the reply omits them, while
             * id and stage_id are kept as strings.
             */
            public class MsgBean implements Serializable {

                public String id;
                public String stage_id;
                public String stage_node_id;
                public String content;
                public int status;
                public int type;
                public String time;
                public int project_id;

            }
        }
    }
}
