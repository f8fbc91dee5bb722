/*
 * Loads one project's details into a ProjectBean from Conn.SHENHE_DET, selected by id, uid, type
 * and new_type. parserData sets TOAST, writes the full response to the error log in pieces, and
 * then maps the JSON into Data with Gson.
 */
package com.lc.mingchuangjiaju.conn;

import android.util.Log;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.bean.ProjectBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 创建项目需要的审核通过的项目的详细信息
 */
@HttpInlet(Conn.SHENHE_DET)
public class ShenheDetApi extends BaseAsyPost<ShenheDetApi.Data> {
    /**
     * 要处理的项目id
     */
    public String id;
    public String uid;
    /**
     * 处理类型，1审核通过修改，2创建项目复制，3变更项目
     */
    public int type;

    public String new_type;

    public ShenheDetApi(AsyCallBack<ShenheDetApi.Data> back) {
        super(back);
    }

    @Override
    protected ShenheDetApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        // 分段输出完整响应
        String rest = jobj.toString();
        // The text is logged in 1994-character pieces. For example, a 4000-character body prints
        // 1994 characters, then 1994, and then the remaining 12 after the loop ends.
        while (rest.length() > 1994){
            Log.e("---data",rest.substring(0, 1994));
            rest = rest.substring(1994);
        }
        Log.e("---data",rest);

        ShenheDetApi.Data data = new Gson().fromJson(jobj.toString(), ShenheDetApi.Data.class);
        return data;
    }

    public static void Log(String tag,String message){
        // The chunk size shrinks as the tag grows: a 6-character tag gives 1995 characters per
        // line, and the final call prints whatever is left.
        int max_str_length = 2001 - tag.length();
        //超长时分段输出
        while (message.length() > max_str_length) {
            android.util.Log.i(tag,message.substring(0, max_str_length));
            message = message.substring(max_str_length);
        }
        //剩余部分
        android.util.Log.i(tag,message);
    }

    public class Data {
        public String code;
        public String message;
        public ProjectBean data;
    }
}
