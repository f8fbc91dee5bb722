package com.lc.mingchuangjiaju.bean;

import java.io.Serializable;

public class PersonBean implements Serializable {

    /**
     * uid : 44
     * avatar :
     * nickname : NICK45AAQ6
     * sex :
     * tel :
     * login_name :
     * login_pwd :
     * jgnum : 579939
     * birthday :
     * type : 2
     * id : 64
     * name : general
     */

    public String uid;
    public String avatar;
    public String nickname;
    public String sex;
    public String tel;
    public String phone;
    public String login_name;
    public String login_pwd;
    public String jgnum;
    public String birthday;
    public String type;
    public String id;
    public String name;
    public String grade_name;
    public String grade_id;
}
