package com.lc.mingchuangjiaju.bean;

import java.io.Serializable;
import java.util.List;

public class ChangeBean implements Serializable {

    /**
     * ntitle : 三01楼上采暖111
     * fktype : 1
     * ptitle : 借款(4000.00元) 三期
     * content : 八成走路飞散开了
     * uid : 1048
     * price : 800
     * status : 4
     * ctime : 2020-12-25 14:02
     * cons : 减色金额
     * id : 1
     * dtitle : hook放入宇科幻老卡特
     * avatar : /Uploads/say/202012/5fe4e6ee1dd88.png
     * shtext :
     * username : dasdsa
     * project_id : 3
     * stage_id : 1
     * node_id : 4
     * shzt : 0                              shzt_add_time=''  增项审核  0待审核，1通过，2不通过
     * cwshzt : 0                            shzt_jian_time=''  减项审核中  ，1通过，2未通过，-1 无状态
     * type : 0 | 0:项目进展  1:阶段进展
     * shztwz : 未审核
     * stitle : 节点标题
     */

    public String nickname;
    public String ntitle;
    public String fktype;
    public String ptitle;
    public String content;
    public String uid;
    public String price;
    public int status;
    public String ctime;
    public String cons;
    public String id;
    public String dtitle;
    public String avatar;
    public String shtext;
    public String username;
    public String project_id;
    public String stage_id;
    public String node_id;
    public int shzt;
    public int cwshzt;
    public int type;
    public String shztwz;
    public String stitle;
    public List<String> picArr;
    public String business_id;
    public String title;
}
