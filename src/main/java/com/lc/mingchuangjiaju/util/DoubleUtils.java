/*
 * Does double arithmetic through java.math.BigDecimal, plus rounding helpers. sum, sub, mul and
 * div build their operands from Double.toString, so sum(0.1, 0.2) returns 0.3. round, keepDot2 and
 * keepDot1 instead build from the exact binary value of the double.
 */
package com.lc.mingchuangjiaju.util;

import java.math.BigDecimal;

public class DoubleUtils {
    /**
     * 四舍五入保留n位小数
     *
     * @param value        需要保留
     * @param scale        保留小数位数
     * @param roundingMode 保留小数模式 通常： BigDecimal.ROUND_HALF_UP
     */
    public static double round(double value, int scale, int roundingMode) {
        // The exact binary value is used here, so round(2.675, 2, ROUND_HALF_UP) returns 2.67,
        // because 2.675 is stored slightly below that value.
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(scale, roundingMode);
        return bigDecimal.doubleValue();
    }

    //加法
    public static double sum(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    //减法
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    //乘法
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    //除法
    public static double div(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // div(10, 3, 2) returns 3.33; a zero divisor throws ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    public  static boolean compare(String arg1,String arg2){
        BigDecimal bigDecimal = new BigDecimal(arg1);
        BigDecimal bigDecimal1 = new BigDecimal(arg2);
        // True only when arg1 is strictly greater; equal values give false.
        return  bigDecimal.compareTo(bigDecimal1)>0 ?true:false;
    }
    //保留两位小数
    public static double keepDot2(double arg) {
        BigDecimal bigDecimal = new BigDecimal(arg);
        BigDecimal result = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return result.doubleValue();
    }
    //保留两位小数
    public static BigDecimal keepDot1(double arg) {
        BigDecimal bigDecimal = new BigDecimal(arg);
        BigDecimal result = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        // Returns the BigDecimal itself at scale 2, so its toString keeps trailing zeros: 1.5
        // becomes 1.50, which a double cannot show.
        return result;
    }
}
