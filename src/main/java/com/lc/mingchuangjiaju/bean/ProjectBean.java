/*
 * Models a project record with nested stages and nodes: ProjectBean carries parties, money, dates
 * and picture lists, each StageBean in stage_list groups its own NodeBean entries, and all three
 * classes are Serializable so the whole tree can be written out as one object graph. Money and
 * dates are kept as strings, while fields such as status, types, stage_types and tag are ints.
 */
package com.lc.mingchuangjiaju.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectBean implements Serializable {
    /**
     * new_type : 1
     * member_name : 1
     * member_avatar : 1
     * shtext : kkik
     * status : 0
     * price : 900.00
     * title : 商品房一期
     * member_nickname : 1
     * muid : 1055
     * in_price : 0.00
     * qdtime : 2021-3-5
     * first_price : 4000.00
     * actual_term : 2021-03-05 ~ 2021-03-19
     * tail_price : 0.00
     * style : 不知道
     * stage_list : [{"price":"4000","name":"第一期","types":1,"term":"14","time":"2021-03-05 00:00:00"}]
     * xmlx : 不知道
     * zx_price : 4000.00
     * jgmain_id : 1055
     * picArr : []
     * muname : 1
     * jgmain_nickname : 1
     * actual_term : 2021-03-05 ~ 2021-03-19
     * jname : 1
     * jid : 1
     * to_term : 2021-03-19 00:00:00
     * project_title : 吱吱广告计划
     * zxbz : 按月交款
     * types : 1
     * foreman_avatar : /Uploads/say/202103/603c27c4971d1.png
     * jtel :
     * addr :
     * id : 46
     * lng :
     * styleqitat :
     * contract_picArr : []
     * ybm : 4545
     * yname :
     * fhname :
     * addr_detailed :
     * foreman_id : 66
     * business_id : 68
     * project_types : 6
     * project_id : 46
     * type : 不知道
     * lat :
     * contract_type : 承包制合同
     * tail_price_type : 验收后支付
     * stage_status_count : 0
     * wgtime : 2021-3-19
     * stage_types : 4
     * fktype : 按月交款
     * fk_picArr : []
     * tag : 5
     * foreman_avatar : /Uploads/say/202103/603c27c4971d1.png
     * jss :
     * fhnum :
     * bltype :
     * jgzs :
     * measure : 2021-03-30
     * share_id : 1055
     * jgmain_avatar : /Uploads/say/202003/5e6fbaab25eec.png
     */

    public int new_type;
    public String member_name;
    public String member_avatar;
    public String shtext;
    public int status;
    public String price;
    public String title;
    public String member_nickname;
    public String muid;
    public String in_price;
    public String foreman_nickname;
    public String qdtime;
    public String first_price;
    /**
     * actual_term holds a whole range in one string, as in the sample "2021-03-05 ~ 2021-03-19",
     * so a caller needing start and end has to split it.
     */
    public String actual_term;
    public String tail_price;
    public String style;
    public String foreman_phone;
    public String xmlx;
    public String zx_price;
    public String jgmain_id;
    public String muname;
    public String jgmain_nickname;
    public String member_phone;
    public String jname;
    public String jid;
    /**
     * to_term carries a full timestamp ("2021-03-19 00:00:00") while qdtime and wgtime use short
     * dates such as "2021-3-19" with no zero padding, so the formats differ when parsing or
     * comparing them.
     */
    public String to_term;
    public String project_title;
    public String zxbz;
    public int types;
    public String foreman_avatar;
    public String jtel;
    public String addr;
    public String id;
    public String lng;
    public String lat;
    public String contract_type;
    public int stage_status_count;
    public String wgtime;
    public int stage_types;
    public String fktype;
    public int tag;
    public String fhname;
    public String fhnum;
    public String ybm;
    public String yname;
    public String measure;
    public String picUrl;
    public String share_id;
    public String share_phone;
    public String type;
    public String house_type;
    public String foreman_id;
    public String member_id;
    public String nickname;
    public String grade_name;
    public String js_price;
    public String business_avatar;
    public String business_nickname;
    public String business_phone;
    /**
     * Picture lists hold path strings; the sample paths begin with /Uploads rather than a scheme
     * and host.
     */
    public List<String> picArr;
    /**
     * Each stage holds its own node lists; a field of a non-Serializable type added anywhere in
     * this tree makes Java serialization of the whole ProjectBean throw NotSerializableException.
     */
    public List<StageBean> stage_list;

    public List<String> fk_picArr;
    public List<String> contract_picArr;

    public String stage_title;

    public String term;

    public String addr_detailed;

    /**
     * One stage of the project; the sample shows price "4000" and term "14" as strings, a start
     * time, and types as an int code.
     */
    public static class StageBean implements Serializable {
        /**
         * price : 4000
         * name : 第一期
         * types : 1
         * term : 14
         * time : 2021-03-05 00:00:00
         */

        public String price;
        public String name;
        public int types;
        public String term;
        public String time;
        public int id;
        public int nodel;
        public String picUrl;
        public String project_title;
        public String title;
        /**
         * Both lists hold NodeBean entries and have no initializer, so either is null until set.
         */
        public List<NodeBean> nodeList;
        public List<NodeBean> stage_node_list;
        public String ischeck;

        public String in_price_type;
        public int news;
        /**
         * isOpen and check have no key in the sample and default to false until set.
         */
        public boolean isOpen;
        public String tail_price_type;
        public boolean check;
        public String actual_term;


        public int stage_status_count;


        public String sort;


        public int type;

        public String ids;
        public String remarks;
        public String foreman_remarks;
        public int ishk;
        //0等待支付，1支付完成，2重新结款
    }

    /**
     * One node within a stage; here types and term are strings, unlike StageBean where types is an
     * int.
     */
    public static class NodeBean implements Serializable {
        /**
         * Starts as an empty string rather than null, unlike the other String fields, so a freshly
         * created node can show or append remarks without a null check.
         */
        public String remarks = "";
        /**
         * examine : 7
         * id : 9
         * time : 施工时间顺延
         * types : 2
         * term : 1
         */

        public int examine;
        public int id;
        /**
         * Despite its name, time holds free text in the sample rather than a date, so it should
         * not be parsed as one.
         */
        public String time;
        public String types;
        public String term;
        public String name;
        public String pic;
        public String pic1;
        public String title;
        public String remark1;
        public String remark2;
        public String foreman_picUrl;
        public String foreman_remarks;
        public String actual_term;
        public String to_term;
        public int news;
        public boolean isChange;
        public String worker_name;
        public String worker_status;
    }
}
