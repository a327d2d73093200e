package com.cyvatix.sdk.inner.utils;

public class StringUtils {

    /** The number the text holds, or defValue when it holds none. */
    public static Integer string2Num(String text, int defValue) {
        try {
            return Integer.valueOf(text.trim());
        } catch (RuntimeException e) {
            return defValue;
        }
    }
}
