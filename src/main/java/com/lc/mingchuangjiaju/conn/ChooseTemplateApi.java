/*
 * Requests the template list for the uid given to the constructor; a code-200 reply becomes Data
 * whose data list holds TemplateBean items, which can go straight into a picker since each
 * supplies its title as display text.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.bean.TemplateBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet(Conn.CHOOSE_TEMPLATE)
public class ChooseTemplateApi extends BaseAsyPost<ChooseTemplateApi.Data> {
    public String uid;


    public ChooseTemplateApi(AsyCallBack back,String uid) {
        super(back);
        this.uid = uid;
    }

    @Override
    protected Data parserData(JSONObject t) {

        TOAST = t.optString("message");
        return new Gson().fromJson(t.toString(), Data.class);
    }

    public class Data {

        /**
         * code : 200
         * message : 获取成功
         * data : [{"id":"1","title":"第一套模板"},{"id":"2","title":"第二套模板"}]
         */

        public String code;
        public String message;
        /**
         * Null when the reply has no data key, so check it before iterating.
         */
        public List<TemplateBean> data;

    }

}
