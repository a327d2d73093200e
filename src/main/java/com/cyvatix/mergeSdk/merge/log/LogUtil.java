/*
 * Writes debug and error lines under the MergeSdk tag; a null message is logged as "null".
 */
package com.cyvatix.mergeSdk.merge.log;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "MergeSdk";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
