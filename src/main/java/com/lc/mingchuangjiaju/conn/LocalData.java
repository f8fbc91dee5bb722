package com.lc.mingchuangjiaju.conn;

import com.lc.mingchuangjiaju.R;

/**
 * Fixed local data: the 13 construction stages with their icons, and the home tile model.
 */
public class LocalData {

    public static final String[] JIEDUAN = {"开工准备", "水电改造", "材料进场", "泥水阶段", "木工阶段", "收中期款", "成品定制",
            "油漆阶段", "成品安装", "铺木地板", "尾活处理", "完工验收", "收尾款"};

    /**
     * One icon per JIEDUAN entry, same order (the in-progress set of the home stage strip).
     */
    public static final Integer[] JIEDUAN_IMG = {R.mipmap.green_0, R.mipmap.green_1, R.mipmap.green_2, R.mipmap.green_3,
            R.mipmap.green_4, R.mipmap.green_5, R.mipmap.green_6, R.mipmap.green_7, R.mipmap.green_8, R.mipmap.green_9,
            R.mipmap.green_10, R.mipmap.green_11, R.mipmap.green_12};

    /**
     * A home tile: icon, title and badge count.
     */
    public static class OrderUpBean {
        private int img;
        private String title;
        private int num;

        public OrderUpBean(int img, String title, int num) {
            this.img = img;
            this.title = title;
            this.num = num;
        }

        public int getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public int getNum() {
            return num;
        }
    }
}
