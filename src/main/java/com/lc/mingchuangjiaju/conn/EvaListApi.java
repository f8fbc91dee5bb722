/*
 * Loads one page of EvaBean entries from Conn.EVA_LIST for the given uid, id and page. It stores
 * the reply message in TOAST and the parsed body in Data.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.bean.EvaBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet(Conn.EVA_LIST)
public class EvaListApi extends BaseAsyPost<EvaListApi.Data> {
    public String uid;
    public String id;
    /**
     * This is an int, so it stays 0 until the caller sets it.
     */
    public int page;


    public EvaListApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Data parserData(JSONObject jsonObject) {
        this.TOAST = jsonObject.optString("message");
        return new Gson().fromJson(jsonObject.toString(), Data.class);
    }

    public class Data {

        public String code;
        public String message;
        public DataBean data;

        public class DataBean {

            /**
             * Paging numbers read from the reply; each stays 0 when its key is absent.
             */
            public int page;
            public int per_page;
            public int total;
            public List<EvaBean> list;

        }
    }
}
