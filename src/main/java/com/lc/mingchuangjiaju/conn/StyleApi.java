/*
 * Looks up a list of TemplateBean entries for a type from Conn.STYLE. Unlike its sibling classes,
 * it takes type in the constructor rather than as a field set afterwards. The message becomes
 * TOAST, and Gson maps data straight into a list with no wrapper bean.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.bean.TemplateBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

/**
 * 根据类型获取风格
 */
@HttpInlet(Conn.STYLE)
public class StyleApi extends BaseAsyPost<StyleApi.Data> {
    public String type;

    public StyleApi(AsyCallBack back, String type) {
        super(back);
        this.type = type;
    }

    @Override
    protected StyleApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        StyleApi.Data data = new Gson().fromJson(jobj.toString(), StyleApi.Data.class);
        return data;
    }

    public class Data {
        public String code;
        public String message;
        public List<TemplateBean> data;
    }
}
