/*
 * Wraps one named SharedPreferences file, with a single editor created up front and reused for
 * every write.
 */
package com.cyvatix.mergeSdk.merge.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpHelper {
    private Context context;

    private SharedPreferences prefs;

    private SharedPreferences.Editor editor;

    public SpHelper(Context c, String spName) {
        context = c;
        prefs = context.getSharedPreferences(spName, Context.MODE_APPEND);
        editor = prefs.edit();
    }

    public void putBoolean(String key, Boolean booleanValue) {
        editor.putBoolean(key, booleanValue);
        // commit writes to storage synchronously before returning, so each put blocks the caller.
        editor.commit();
    }

    public void putString(String key, String stringValue) {
        // A null key is ignored rather than stored.
        if (key == null)
            return;
        editor.putString(key, stringValue);
        editor.commit();
    }

    public String getString(String key, String defaultValue) {
        // Reads fall back to defaultValue when the key is absent.
        return this.prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, Boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }
}
