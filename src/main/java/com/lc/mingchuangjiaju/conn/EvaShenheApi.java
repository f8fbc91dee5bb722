/*
 * Submits a review result. The constructor takes id and shzt, uid comes from Hawk storage, and the
 * Conn.EVA_SHENHE reply is parsed into Data with its message kept in TOAST.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.EVA_SHENHE)
public class EvaShenheApi extends BaseAsyPost<EvaShenheApi.Data> {
    /**
     * The field initializer runs when the object is built, so uid holds the value stored under
     * "uid" at that moment.
     */
    public String uid = Hawk.get("uid");
    public String id;
    public String shzt;

    public EvaShenheApi(AsyCallBack<Data> back, String id, String shzt) {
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
