/*
 * Fetches evaluation and log entries for uid, stage_id and project_id from Conn.STAGE_EVA_LIST.
 * The message becomes TOAST, and Gson maps the reply into Data. Entries arrive grouped, one Bean
 * per stage node carrying its title, id and EvaBean list, alongside total, page and per_page.
 */
package com.lc.mingchuangjiaju.conn;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.bean.EvaBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

/**
 * 项目详情-项目进展-一级/二级节点-评价/工长日志列表
 */
@HttpInlet(Conn.STAGE_EVA_LIST)
public class StageEvaListApi extends BaseAsyPost<StageEvaListApi.Data> {
    public String uid;
    public String stage_id;
    public String project_id;

    public StageEvaListApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected StageEvaListApi.Data parserData(JSONObject jobj) {
        super.TOAST = jobj.optString("message");

        StageEvaListApi.Data data = new Gson().fromJson(jobj.toString(), StageEvaListApi.Data.class);
        return data;
    }

    public class Data {
        public String code;
        public String message;
        public DataBean data;

        public class DataBean {
            public int total;
            public int page;
            public int per_page;
            public List<Bean> stage_node_list;

            public class Bean {
                  public String title;
                  public String id;
                  public List<EvaBean> evaluate_list;
            }


        }
    }
}
