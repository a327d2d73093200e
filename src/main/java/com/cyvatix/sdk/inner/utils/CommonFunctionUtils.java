/*
 * Holds small helpers: string values saved in the app-private preferences file hg6kw_sdk, an
 * account list stored there as one joined string, and a check for whether the package
 * com.tencent.mm is installed.
 */
package com.cyvatix.sdk.inner.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

public class CommonFunctionUtils {
    private static final String PREFS = "hg6kw_sdk";

    public static void setSharePreferences(Context context, String key, String value) {
        // apply returns at once and writes to disk in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Keeps the accounts signed in on this device, comma separated, under "accounts". */
    public static void setAccountListToSharePreferences(Context context, List<String> accounts) {
        // For example ["u1", "u2"] is stored as "u1,u2"; an account that contains a comma would
        // split into two entries when read back.
        setSharePreferences(context, "accounts", TextUtils.join(",", accounts));
    }

    public static boolean isWXAppInstalled(Context context) {
        try {
            // Flags 0 asks for no extra details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
