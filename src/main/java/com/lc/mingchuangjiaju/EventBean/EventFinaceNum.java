package com.lc.mingchuangjiaju.EventBean;

/**
 * Finance tab counts: num0..num2 are the totals of 首款, 中期款 and 尾款, num3..num5 their unread
 * badges.
 */
public class EventFinaceNum {
    public int num0;
    public int num1;
    public int num2;
    public int num3;
    public int num4;
    public int num5;

    public EventFinaceNum(int num0, int num1, int num2, int num3, int num4, int num5) {
        this.num0 = num0;
        this.num1 = num1;
        this.num2 = num2;
        this.num3 = num3;
        this.num4 = num4;
        this.num5 = num5;
    }
}
