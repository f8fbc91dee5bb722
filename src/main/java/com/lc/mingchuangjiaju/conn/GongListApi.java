/*
 * Gets a page of ChangeBean records from Conn.GONG_FEE_LIST for the uid, type, page, year and yue
 * the caller sets. The reply message is stored in TOAST and the body is parsed into Data.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.bean.ChangeBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet(Conn.GONG_FEE_LIST)
public class GongListApi extends BaseAsyPost<GongListApi.Data> {
    /**
     * type 0
     * 日；1累计；2月；3年；4自定义（未完成）
     */
    public String uid;
    public String type;
    /**
     * page is an int and defaults to 0, while year and yue stay null unless set.
     */
    public int page;
    public String year;
    public String yue;

    public GongListApi(AsyCallBack back) {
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
            public int per_page;
            public int total;
            public List<ChangeBean> list;

        }
    }
}
