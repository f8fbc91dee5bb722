/*
 * Fetches a paged list of change records filtered by the string fields and page, mapping a
 * code-200 reply into Data. The records sit deep in the reply: Data.data.data.data is the List of
 * ChangeBean, while DataBean also holds three jdnum counters.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.bean.ChangeBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet(Conn.CHANGE_LIST)
public class ChangeListApi extends BaseAsyPost<ChangeListApi.Data> {
    public String uid, type, year, yue, shzt,status;
    /**
     * page is an int while every other filter is a string.
     */
    public int page;
    public String project_id;


    public ChangeListApi(AsyCallBack back) {
        super(back);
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
         */

        public String code;
        public String message;
        public DataBean data;


        public class DataBean {
            /**
             * current_page : 1
             * last_page : 1
             * per_page : 15
             * total : 2
             */
            public int jdnuma;
            public int jdnumb;
            public int jdnumc;
            public DataX data;

            public class DataX {

                /**
                 * The sample also sends last_page, which has no field here and is dropped by Gson;
                 * page has no sample key, so it stays 0 unless the reply includes it.
                 */
                public int current_page;

                public int page;
                public int total;
                public int per_page;
                public List<ChangeBean> data;

            }
        }


    }

}
