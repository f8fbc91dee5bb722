/*
 * Holds one finance record decoded from server JSON: amounts, repayment (hk_) details, contract
 * pricing and stage info.
 */
package com.lc.mingchuangjiaju.bean;

import java.util.List;

public class FinaceBean {

    /**
     * price : 1200.00
     * id : 24
     * hk_des :
     * hk_price : 0.00
     * hk_picArr : []
     * stage_id : 4
     */

    public String price;
    /**
     * Every amount here is a string, as in the sample "1200.00", so it has to be parsed before any
     * arithmetic.
     */
    public String id;
    public String hk_des;
    public String hk_price;
    public String nickname;
    public String stage_id;
    public String contract_type;
    public String first_price;
    public String tail_price;
    public String foreman_nickname;
    public String term;
    public String in_price;
    public String hk_zftype;
    public String ishk;
    public String stage_top;
    public String title;
    /**
     * Repayment picture paths; the sample shows an empty array when there are none.
     */
    public List<String> hk_picArr;
    public int new_type;
}
