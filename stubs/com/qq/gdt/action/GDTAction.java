/*
 * Stand-in for the GDT action SDK (an ad service that can't be had here): it records each call it
 * is given in EVENTS, in order, and sends nothing.
 */
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {
    public static final List<String> EVENTS = new ArrayList<>();

    public static void init(Context context, String appId, String secretKey) {
        EVENTS.add("init " + appId);
    }

    public static void logAction(String action) {
        EVENTS.add(action);
    }

    public static void logAction(String action, JSONObject data) {
        EVENTS.add(action + " " + data);
    }
}
