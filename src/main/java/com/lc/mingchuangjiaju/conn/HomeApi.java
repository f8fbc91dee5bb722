/*
 * Fetches the home screen summary for uid from Conn.HOME_STAFF. parserData sets TOAST from the
 * reply message, and Gson maps the JSON into Data, whose DataBean holds counts, flags and a banner
 * list.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet(Conn.HOME_STAFF)
public class HomeApi extends BaseAsyPost<HomeApi.Data> {
    public String uid;

    public HomeApi(AsyCallBack back) {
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
             * Every int here defaults to 0 when the reply lacks its key, so callers cannot tell a
             * missing key from a real zero.
             */
            public int worker_count;
            public int foreman_count;
            public int jlmain_count;
            public int jlmain_count1;
            public int jgmain_count;
            public int finance_count;

            public int project_count;
            public int examine_count;

            public int is_gzzs;
            /**
             * 是否有内部审核权限
             */
            public int is_nei;

            public int is_xszx;

            public int is_xz;

            public int finance;
            public int examine;
            public int project;
            /**
             * 成交转失败变更审核权限状态
             */
            public int establish;

            /**
             * 是否有邮箱权限
             */
            public int mail;



            public List<Banner> banner_list;

            /**
             * One banner entry; all four values are kept as the strings Gson reads from the reply.
             */
            public class Banner {
                public String id;
                public String picture;
                public String url;
                public String jump_type_id;
            }
        }
    }
}
