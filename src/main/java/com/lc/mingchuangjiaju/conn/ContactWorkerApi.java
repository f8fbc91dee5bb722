/*
 * Fetches the worker list for a uid and maps a code-200 reply into Data, reusing
 * FRT_contact_book.ContactBean for each worker so the list has the same type as the contact book.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_contact_book;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet(Conn.CHOSE_WORKER_LIST)
public class ContactWorkerApi extends BaseAsyPost<ContactWorkerApi.Data> {
    public String uid;


    public ContactWorkerApi(AsyCallBack<Data> back) {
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
         * message : 成功
         * data : {"list":[{"name":"1","phone":"1","id":"1","nickname":"1"}]}
         */

        public int code;
        public String message;
        public DataBean data;

        public class DataBean {
            /**
             * The sample items carry an id besides name, phone and nickname; it is kept only if
             * ContactBean has a matching field.
             */
            public List<FRT_contact_book.ContactBean> list;

        }
    }

}
