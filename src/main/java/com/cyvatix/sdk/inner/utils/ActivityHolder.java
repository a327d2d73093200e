package com.cyvatix.sdk.inner.utils;

import android.app.Activity;

/** The game Activity a pay channel that returns to it needs. */
public class ActivityHolder {
    private static final ActivityHolder instance = new ActivityHolder();
    private Activity activity;

    public static ActivityHolder getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
