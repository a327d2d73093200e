/*
 * Signs text as the upper-case hex MD5 that DigestUtil returns.
 */
package com.cyvatix.mergeSdk.merge.utils;

public class SignUtils {

    public static String sign(String text) {
        return DigestUtil.digest(text);
    }
}
