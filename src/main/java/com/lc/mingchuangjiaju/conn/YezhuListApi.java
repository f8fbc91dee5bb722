package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.bean.ProjectBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

/**
 * 业主首页: the owner's projects and the banners. Unlike the staff lists it posts no
 * EventJPushCount, because the home screen answers that event with this very request.
 */
@HttpInlet(Conn.HOME_YEZHU)
public class YezhuListApi extends BaseAsyPost<YezhuListApi.Data> {
    public String uid;
    public int page;

    public YezhuListApi(AsyCallBack<Data> back) {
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
            public int page;
            /**
             * A page count: more pages follow while total > page.
             */
            public int total;
            public int per_page;
            /**
             * Unread messages, shown as the launcher badge.
             */
            public int news_count;
            public List<ProjectBean> list;
            public List<HomeApi.Data.DataBean.Banner> banner_list;
        }
    }
}
