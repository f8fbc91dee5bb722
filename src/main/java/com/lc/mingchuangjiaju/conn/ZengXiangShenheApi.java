/*
 * Sends one review decision. The constructor takes the record id and shzt, and the reply is parsed
 * with Gson into Data, with its message also kept in TOAST.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 增项审核: approve (shzt "1") or reject (shzt "2") a change item or introduction fee.
 */
@HttpInlet(Conn.ZENGXIANG_SHENHE)
public class ZengXiangShenheApi extends BaseAsyPost<ZengXiangShenheApi.Data> {
    /**
     * Read from Hawk once, when the request object is built, so each request carries the uid
     * stored at that moment.
     */
    public String uid = Hawk.get("uid");
    public String id;
    public String shzt;

    public ZengXiangShenheApi(AsyCallBack<Data> back, String id, String shzt) {
        super(back);
        this.id = id;
        this.shzt = shzt;
    }

    @Override
    protected Data parserData(JSONObject jsonObject) {
        this.TOAST = jsonObject.optString("message");
        return new Gson().fromJson(jsonObject.toString(), Data.class);
    }

    public class Data {
        public int code;
        public String message;
    }
}
