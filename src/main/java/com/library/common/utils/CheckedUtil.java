package com.library.common.utils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class CheckedUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** An 11-digit mainland mobile number. */
    public static boolean isMobileNum(String num) {
        return num != null && MOBILE.matcher(num.trim()).matches();
    }
}
