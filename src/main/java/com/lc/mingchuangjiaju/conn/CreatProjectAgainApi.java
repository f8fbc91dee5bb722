/*
 * Resubmits a project as a form post through BaseAsyPostForm, carrying every project, party,
 * contract, price and stage value as a public member, with stage_list and the picture lists sent
 * as single strings. A code-200 reply maps into Data, whose data returns member_name and
 * member_phone.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.CREAT_PROJECT_AGAIN)
public class CreatProjectAgainApi extends BaseAsyPostForm<CreatProjectAgainApi.Data> {

    public String uid, jid, title, muid, jgmain_id, price, status, style, xmlx, addr, lng, lat, zxbz, contract_type, qdtime, wgtime,
            measure, in_price, first_price, tail_price, fk_picArr;
    public String contract_picArr;
    public String fktype, foreman_id, member_id, picArr, fhname, fhnum, ybm, yname, jname, jtel, member_name, member_phone,
            share_phone, stage_list, project_id, id;
    public String stage_node_del;
    public String addr_detailed, house_type, js_price, picUrl, term, zx_price;
    /**
     * steps is the only int member; all other form values are strings, so any left unset stays
     * null.
     */
    public int steps;

    public CreatProjectAgainApi(AsyCallBack<Data> back) {
        super(back);
    }

    @Override
    protected Data parserData(JSONObject t) {

        TOAST = t.optString("message");
        return new Gson().fromJson(t.toString(), Data.class);
    }

    // 表单字段以其位置序号作为键
    @Override
    protected String fieldKey(String key, int pos) {

        // The key argument is ignored: a field at position 5 is sent under "5" whatever its name.
        return pos + "";
    }

    public class Data {


        /**
         * code : 200
         * message : 获取成功
         * data : {"member_name":"1","member_phone":"1"}
         */

        public String code;
        public String message;
        public DataBean data;

        public class DataBean {
            /**
             * member_name : 1
             * member_phone : 1
             */

            public String member_name;
            public String member_phone;


        }
    }

}
