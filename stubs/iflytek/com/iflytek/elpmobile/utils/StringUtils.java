// Stand-in for the speech SDK's StringUtils: number parsing with 0 for bad input.
package com.iflytek.elpmobile.utils;

public class StringUtils {

    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
