/*
 * Unlike the BaseAsyPost requests, this one extends BaseAsyPostForm. It sends uid, id, jgmain_id,
 * foreman_id, term, stage_list and stage_node_del to Conn.MODIFY_NODE and parses the reply into
 * Data, keeping its message in TOAST.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.MODIFY_NODE)
public class ModifyNodeApi extends BaseAsyPostForm<ModifyNodeApi.Data> {
    public String uid;
    public String id;
    public String jgmain_id;
    public String foreman_id;
    public String term;
    public String stage_list;
    public String stage_node_del;

    public ModifyNodeApi(AsyCallBack<Data> back) {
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
        public String message;


    }
}
