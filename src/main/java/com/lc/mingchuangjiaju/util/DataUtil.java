/*
 * Formats a Unix timestamp given in seconds as a date string.
 */
package com.lc.mingchuangjiaju.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtil {


    /**
     * 时间戳转日期
     *
     * @param time            时间戳（秒）
     * @param dateFormat   格式
     */
    public static String timeStamp2Date(long time, String dateFormat) {
        // A null or empty pattern falls back to year-month-day hour:minute:second.
        if (dateFormat == null || dateFormat.isEmpty()) {
            dateFormat = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        // Seconds are multiplied by 1000 because Date takes milliseconds. Formatting uses the
        // device's default time zone and locale.
        return sdf.format(new Date(time * 1000));
    }
}
