/*
 * Stand-in for the MDID device-identifier library's loader: there is no native part to load here.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static Context context;

    public static void InitEntry(Context c) {
        context = c;
    }
}
