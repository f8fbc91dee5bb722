/*
 * Built on BaseAsyPostForm, it sends uid, id, term, stage_node_del, stage_list, stage_node_list
 * and project_id to Conn.MODIFY_NODE_WORKER. parserData sets TOAST from the reply message, and
 * Gson maps the reply onto Data.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.MODIFY_NODE_WORKER)
public class ModifyNodeWorkerApi extends BaseAsyPostForm<ModifyNodeWorkerApi.Data> {
    public String uid;
    public String id;
    public String term;
    public String stage_node_del;
    public String stage_list;
    public String stage_node_list;
    public String project_id;

    public ModifyNodeWorkerApi(AsyCallBack<Data> back) {
        super(back);
    }

    @Override
    protected Data parserData(JSONObject jsonObject) {
        this.TOAST = jsonObject.optString("message");
        return new Gson().fromJson(jsonObject.toString(), Data.class);
    }

    public class Data {

        /**
         * code : 200
         * message : 操作成功
         * data : null
         */

        public String code;
        /**
         * A null data value in the reply is ignored, because Data declares no data field.
         */
        public String message;


    }
}
