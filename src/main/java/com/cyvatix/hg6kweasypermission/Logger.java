package com.cyvatix.hg6kweasypermission;

import android.text.TextUtils;

public class Logger {
    public static void log(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
    }
}
