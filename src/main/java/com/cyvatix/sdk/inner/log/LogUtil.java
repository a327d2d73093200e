/*
 * Writes debug, error and warning lines under one fixed tag; a null message is logged as "null".
 */
package com.cyvatix.sdk.inner.log;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "CyvaTixSdk";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
