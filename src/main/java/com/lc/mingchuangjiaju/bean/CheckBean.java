/*
 * Pairs a display name with a checked flag, both set at construction.
 */
package com.lc.mingchuangjiaju.bean;

public class CheckBean {

    public String name;
    public boolean check;
    public CheckBean(String name, boolean check) {

        this.name = name;
        this.check = check;
    }

}
