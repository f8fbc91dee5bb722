/*
 * Searches a foreman list by uid, search and isjg at Conn.SELECT_WORK_HEADER. The reply's message
 * becomes TOAST, and Gson maps the body into Data, whose DataBean lists PersonBean entries, the
 * same bean type that MyApi returns for a profile.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.bean.PersonBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

/**
 * 项目列表-创建项目、变更项目-选择工长搜索列表
 */
@HttpInlet(Conn.SELECT_WORK_HEADER)
public class SelectWorkHeaderApi extends BaseAsyPost<SelectWorkHeaderApi.Data> {

    public String uid;
    public String search;

    public String isjg;

    public SelectWorkHeaderApi(AsyCallBack<SelectWorkHeaderApi.Data> back) {
        super(back);
    }

    @Override
    protected SelectWorkHeaderApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        SelectWorkHeaderApi.Data data = new Gson().fromJson(jobj.toString(), SelectWorkHeaderApi.Data.class);
        return data;
    }

    public class Data {
        public int code;
        public String message;
        public DataBean data;

        public class DataBean {
            /**
             * This list is null, not empty, when the reply has no foreman_list key.
             */
            public List<PersonBean> foreman_list;
        }
    }
}
