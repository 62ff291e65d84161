/*
 * Checks text against a precompiled mainland mobile number pattern.
 */
package com.belvelin.sxapp.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 字符串校验.
 */
public class StringUtils {

    /**
     * 中国大陆手机号: 11 digits, starting with 13x to 19x.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private StringUtils() {
    }

    /**
     * True for a mainland mobile number such as "13812345678"; callers pass trimmed text.
     */
    public static boolean isPhone(String phone) {
        // The empty check returns false for null. Leading or trailing spaces make matches fail,
        // because it must match the whole string.
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }
}
