/*
 * Static helpers for device facts: an emulator guess from Build strings, brand, model, OS release,
 * whether the active network is Wi-Fi, and a per-install random id.
 */
package com.cyvatix.mergeSdk.merge;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.UUID;

public class SDKTools {

    /**
     * Returns true as soon as any one of the Build checks matches; the context argument is not
     * used.
     */
    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.HARDWARE.equals("robolectric") || Build.PRODUCT.contains("sdk");
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when there is no ConnectivityManager or no active network, so being offline reads
        // as not Wi-Fi.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * A random id made once for this install and kept in its preferences.
     */
    public static String creatUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("merge_sdk", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        // apply writes the new id in the background while the same value is returned at once;
        // later calls find the stored id and skip generation.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
