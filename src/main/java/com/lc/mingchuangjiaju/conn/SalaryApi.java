/*
 * Requests a salary breakdown for uid and stime from Conn.SALARY_DET. parserData puts the message
 * into TOAST and maps the body into Data, whose DataBean holds department and grade names plus the
 * amount fields.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 工资
 */
@HttpInlet(Conn.SALARY_DET)
public class SalaryApi extends BaseAsyPost<SalaryApi.Data> {
    public String uid;
    public String stime;

    public SalaryApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected SalaryApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        SalaryApi.Data data = new Gson().fromJson(jobj.toString(), SalaryApi.Data.class);
        return data;
    }

    public class Data {
        public String code;
        public String message;
        public DataBean data;

        /**
         * Every amount is a String, so values arrive as the server's text and any arithmetic needs
         * an explicit parse. A key missing from the JSON leaves its field null.
         */
        public class DataBean {
            public String department_name;
            public String grade_name;
            public String rig;
            public String mersf;
            public String ywnum;
            public String ywje;
            public String jbmoney;
            public String merhj;
            public String jiangli;
            public String fakuan;
            public String qingjia;
            public String beiz;
            public String zje;
        }
    }
}
