/*
 * Each check returns normally when the input passes, so callers can run several in a row.
 */
package com.lc.mingchuangjiaju.util;

import android.text.TextUtils;

/**
 * Input checks. Each throws an Exception whose message is the text to toast.
 */
public class RuleCheckUtils {

    public static void checkEmpty(String value, String msg) throws Exception {
        // Input made only of spaces fails as well.
        if (TextUtils.isEmpty(value) || value.trim().isEmpty()) {
            throw new Exception(msg);
        }
    }

    public static void checkPhoneRegex(String phone) throws Exception {
        // Exactly 11 digits starting with 1: 13800000002 passes, while a 10-digit number or null
        // fails.
        if (phone == null || !phone.matches("^1\\d{10}$")) {
            throw new Exception("请输入正确的手机号");
        }
    }

    public static void checkPwdLength4(String pwd) throws Exception {
        if (pwd == null || pwd.length() < 4) {
            throw new Exception("密码长度不能少于4位");
        }
    }

    public static void checkIsEqual(String pwd, String again) throws Exception {
        // A null first password fails even when the second is also null.
        if (pwd == null || !pwd.equals(again)) {
            throw new Exception("两次输入的密码不一致");
        }
    }
}
