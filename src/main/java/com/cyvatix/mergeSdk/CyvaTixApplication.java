package com.cyvatix.mergeSdk;

import com.cyvatix.mergeSdk.merge.utils.OaidHelper;
import com.cyvatix.sdk.pay.CyvaTixChannelApplication;

/**
 * The game's Application: starts the identifier library and keeps the OAID it delivers.
 */
public class CyvaTixApplication extends CyvaTixChannelApplication {
    public static String oaid;

    public static String getOaid() {
        return oaid == null ? "" : oaid;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        OaidHelper.initJLibrary(this);
        OaidHelper.initOaid(this);
    }
}
