/*
 * Calls Conn.EVA_DEL with the id and uid the caller sets, records the reply message in TOAST and
 * returns the JSON mapped onto Data.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.EVA_DEL)
public class EvaDelApi extends BaseAsyPost<EvaDelApi.Data> {

    public String id;
    public String uid;

    public EvaDelApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Data parserData(JSONObject jsonObject) {
        this.TOAST = jsonObject.optString("message");
        return new Gson().fromJson(jsonObject.toString(), Data.class);
    }

    /**
     * A null data value in the reply is dropped, because Data has no data field.
     */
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
