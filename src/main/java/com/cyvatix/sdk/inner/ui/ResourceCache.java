package com.cyvatix.sdk.inner.ui;

import java.util.HashMap;
import java.util.Map;

/** Sizes worked out by uiUtils.initLayout, the bitmaps it loaded, and the phone screens' state. */
public class ResourceCache {
    /** 0 landscape, 1 portrait. */
    public static int screenMode;
    public static int screenOrientation;
    public static int dialogWidth;
    public static int dialogHeight;
    public static long codeSentTime;
    public static String registeredPhone = "";
    private static final Map<String, Object> images = new HashMap<>();

    public static Map<String, Object> getImages() {
        return images;
    }
}
