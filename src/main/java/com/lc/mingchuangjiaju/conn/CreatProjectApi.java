package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * Bound to Project/project_submit. The same request also saves drafts when status is -1.
 */
@HttpInlet(Conn.CREAT_PROJECT)
public class CreatProjectApi extends BaseAsyPostForm<CreatProjectApi.Data> {
    public String fhname;
    public String fhnum;
    public String house_type;
    public String style;
    public String measure;
    public String ybm;//业主名，name
    public String jname;//项目名
    public String zxbz;
    public String term;
    public String qdtime;
    public String wgtime;
    public String yname;//业务名
    public String price;//合同价（价格）
    public String fktype;//付款方式
    public String contract_type;//合同类型（0纸质 1电子）
    public String xmlx;//项目类型（1普通 2A+）
    public String muid;//制单人uid
    public String jid;//家私名师id
    public String jtel;//家私电话
    public String zx_price;//装修款 第一笔的值
    public String first_price;//首期款
    public String tail_price;//尾款
    public String js_price;//加算金额
    public String fk_picArr;//收款凭证图片  字符串拼接逗号
    public String contract_picArr;//合同文件  字符串拼接逗号
    public String addr;
    public String addr_detailed;
    public String lat;
    public String lng;
    public String uid;
    public String jgmain_id;//监工人员 id字符串拼接,
    public String foreman_id;//工长人员 id字符串拼接,
    public String stage_list;//节点参数
    public String status; //选填（-1=>待提交 不传时 正常提交）
    public String picUrl; //选填（草稿箱修改时选填，状态为-1时表示修改草稿，其他情况作废）
    public String picArr; //选填（草稿箱修改时选填，状态为-1时表示修改草稿，其他情况作废）
    public String member_id;
    public String member_name;
    public String member_phone;
    public String share_phone; //分享者手机号码（咨询顾问--》创建项目时的分享人手机号码）

    //用于标记下一步还是提交
    public int steps;//上一步、一步还是提交
    public String in_price;//中期款 (declared last so the other fields keep their position keys)


    public CreatProjectApi(AsyCallBack<CreatProjectApi.Data> back) {
        super(back);
    }

    @Override
    protected CreatProjectApi.Data parserData(JSONObject jsonObject) {
        // optString returns an empty string when the response has no message, so TOAST is never
        // null here.
        this.TOAST = jsonObject.optString("message");
        return new Gson().fromJson(jsonObject.toString(), CreatProjectApi.Data.class);
    }

    // form field keys are the field positions
    @Override
    protected String fieldKey(String url, int index) {
        // Keys are plain decimal positions, so the field at index 3 goes out under the key "3".
        // Anything that shifts field indices changes the keys the server receives.
        return index + "";
    }


    /**
     * Gson fills code, message and the member triple from matching JSON keys. Keys missing from
     * the response leave those fields null.
     */
    public class Data {

        public String code;
        public String message;
        public DataBean data;

        public class DataBean {

            public String member_id;
            public String member_name;
            public String member_phone;
        }
    }
}
