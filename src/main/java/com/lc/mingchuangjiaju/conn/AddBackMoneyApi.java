/*
 * Posts a repayment entry (uid, payment type, amount, stage, pictures); when the base parser sees
 * code 200 the whole reply is mapped into Data, otherwise the callback gets null.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.ADD_BACK_MONEY)
public class AddBackMoneyApi extends BaseAsyPost<AddBackMoneyApi.Data> {
    public String uid, fktype, price, cons;
    public String stage_id;
    /**
     * picArr is one string, not a list, so any set of pictures has to be packed into a single
     * string before sending.
     */
    public String picArr;


    public AddBackMoneyApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Data parserData(JSONObject t) {

        TOAST = t.optString("message");
        return new Gson().fromJson(t.toString(), Data.class);
    }

    public class Data {

        public String code;
        public String message;
    }

}
