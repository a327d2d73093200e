package com.cyvatix.sdk.inner.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Utils {

    /** The entries of a properties file in assets, or null when there is no such file. */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            Properties properties = new Properties();
            properties.load(in);
            Map<String, String> config = new HashMap<>();
            for (String key : properties.stringPropertyNames()) {
                config.put(key, properties.getProperty(key).trim());
            }
            return config;
        } catch (IOException e) {
            return null;
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Lets the dialog's window cover the status bar, as the game's full screen does. */
    public static void applyDialogCompat(Dialog dialog) {
        if (dialog != null) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
