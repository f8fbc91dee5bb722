/*
 * Does decimal arithmetic on numeric strings with ICU BigDecimal. Each operation parses both
 * operands, computes exactly, rounds half-up to the requested number of decimal places and returns
 * the string. Every method except compare rejects a negative scale; a scale of zero is allowed.
 * Strings that are not numbers make the BigDecimal constructor throw NumberFormatException.
 */
package com.lc.mingchuangjiaju.util;

import android.icu.math.BigDecimal;

public class BigDecimalUtils {
    public static String add(String arg1, String arg2,int scale) {
        if (scale<0){
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal bigDecimal = new BigDecimal(arg1);
        BigDecimal bigDecimal1 = new BigDecimal(arg2);
        // For example, add("1.005", "2", 2) computes 3.005 exactly, which rounds half-up to
        // "3.01".
        return bigDecimal.add(bigDecimal1).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String sub(String arg1, String arg2, int scale) {
        if (scale<0){
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal bigDecimal = new BigDecimal(arg1);
        BigDecimal bigDecimal1 = new BigDecimal(arg2);
        return bigDecimal.subtract(bigDecimal1).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String mul(String arg1, String arg2, int scale) {
        if (scale<0){
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal bigDecimal = new BigDecimal(arg1);
        BigDecimal bigDecimal1 = new BigDecimal(arg2);
        return bigDecimal.multiply(bigDecimal1).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String div(String arg1, String arg2, int scale) {
        if (scale<0){
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal bigDecimal = new BigDecimal(arg1);
        BigDecimal bigDecimal1 = new BigDecimal(arg2);
        // Rounding to scale happens inside divide, so non-terminating quotients still work:
        // div("1", "3", 2) gives "0.33". A zero divisor throws ArithmeticException.
        BigDecimal result = bigDecimal.divide(bigDecimal1,scale,BigDecimal.ROUND_HALF_UP);
        return result.toString();
    }

    public static double round(double arg1, int scale) {
        if (scale<0){
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        // Going through Double.toString uses the double's shortest decimal form, so round(2.675,
        // 2) sees 2.675 and returns 2.68.
        BigDecimal bigDecimal = new BigDecimal(Double.toString(arg1));
        BigDecimal result = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
        return result.doubleValue();
    }

    public static String round(String arg1, int scale) {
        if (scale<0){
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal bigDecimal = new BigDecimal(arg1);
        BigDecimal result = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
        return result.toString();
    }

    public static String remainder(String arg1, String arg2, int scale) {
        if (scale<0){
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal bigDecimal = new BigDecimal(arg1);
        BigDecimal bigDecimal1 = new BigDecimal(arg2);
        // The remainder takes the sign of the dividend, so remainder("-7", "3", 0) gives "-1".
        BigDecimal result = bigDecimal.remainder(bigDecimal1); //求余
        return result.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public  static boolean compare(String arg1,String arg2){
        BigDecimal bigDecimal = new BigDecimal(arg1);
        BigDecimal bigDecimal1 = new BigDecimal(arg2);
        // True only when arg1 is strictly greater. Equal values such as "1.0" and "1" give false,
        // because compareTo ignores scale.
        return  bigDecimal.compareTo(bigDecimal1)>0 ?true:false;
    }
}
