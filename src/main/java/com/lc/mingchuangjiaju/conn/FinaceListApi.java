/*
 * Requests a filtered, paged list of FinaceBean records from Conn.FINACE_LIST, along with several
 * count totals. parserData stores the reply message in TOAST, posts an EventJPushCount on the
 * default EventBus, and then maps the JSON onto Data with Gson. The caller sets uid, status, page,
 * new_type, search and price_type before the request.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.EventBean.EventJPushCount;
import com.lc.mingchuangjiaju.bean.FinaceBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@HttpInlet(Conn.FINACE_LIST)
public class FinaceListApi extends BaseAsyPost<FinaceListApi.Data> {
    public String uid;
    public String status;
    public int page;
    public String new_type;
    public String search;
    public String price_type;//1:正常价格记录 2:加算价格记录


    public FinaceListApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Data parserData(JSONObject jsonObject) {
        this.TOAST = jsonObject.optString("message");
        // The event is posted before the Gson call, so subscribers get it for each reply parsed
        // here even if mapping to Data then throws.
        EventBus.getDefault().post(new EventJPushCount());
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
            /**
             * 全部项目数量
             */
            public int count_ok;

            /**
             * 小于15天数量
             */
            public int count_no;

            /**
             * 中案数量  7-14天
             */
            public int zhong_count;

            /**
             * 尾款提醒
             */
            public int wei_count;

            /**
             * 首款提醒
             */
            public int shou_count;
            /**
             * 已逾期项目
             */
            public int count_ts;


            /**
             * This field and the other *_xiaoxi counts are read from reply keys of the same names
             * and stay 0 when absent.
             */
            public int count_no_xiaoxi;


            public int zhong_count_xiaoxi;


            public int wei_count_xiaoxi;

            public int shou_count_xiaoxi;

            public int count_ok_xiaoxi;
            /**
             * 逾期提醒
             * */
            public int count_ts_xiaoxi;
            public List<FinaceBean> list;

        }
    }
}
