/*
 * Stand-in for the MDID device-identifier library. The device's identifier is the system property
 * mdid.oaid on this machine; without it the device counts as unsupported (code 1008612).
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        final String oaid = System.getProperty("mdid.oaid");
        if (oaid == null || oaid.isEmpty()) {
            return 1008612;
        }
        listener.OnSupport(true, () -> oaid);
        return 0;
    }
}
