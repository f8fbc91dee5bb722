package com.lc.mingchuangjiaju.bean;

import java.util.List;

public class EvaBean {

    /**
     * fbtype : 2
     * shzt : 0
     * avatar : /Uploads/say/202101/5ff40dc171f46.png
     * price : 123123阿萨德
     * content :
     * uid : 1048
     * time : 2021-01-04 10:50
     * type : 1
     * id : 1
     */

    public String nickname;
    public String avatar;
    public String price;
    public String uid;
    public String time;
    public int type;
    public String id;
    public int fbtype;
    public  int shzt;
    public List<String> picArr;
    public String content;
}
