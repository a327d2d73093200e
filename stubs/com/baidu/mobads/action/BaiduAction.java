/*
 * Stand-in for Baidu's action SDK (an ad service that can't be had here): records each action.
 */
package com.baidu.mobads.action;

import java.util.ArrayList;
import java.util.List;

public class BaiduAction {
    public static final List<String> EVENTS = new ArrayList<>();

    public static void logAction(String action) {
        EVENTS.add(action);
    }
}
