/*
 * Application subclass that starts the OAID lookup when the process creates it. It also holds a
 * static flag, written through setOaidSupported and read by isOaidSupported, that records whether
 * the lookup found OAID support.
 */
package com.cyvatix.sdk.pay;

import android.app.Application;

import com.cyvatix.sdk.pay.inner.utils.OaidHelper;

/** The channel SDK's Application: it starts the OAID lookup. */
public class CyvaTixChannelApplication extends Application {
    private static boolean oaidSupported;

    public static void setOaidSupported(boolean supported) {
        oaidSupported = supported;
    }

    public static boolean isOaidSupported() {
        return oaidSupported;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new OaidHelper(null).initOaid(this);
    }
}
