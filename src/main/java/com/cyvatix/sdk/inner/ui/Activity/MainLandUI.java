/*
 * Holds only an enum listing payment kinds by name.
 */
package com.cyvatix.sdk.inner.ui.Activity;

public class MainLandUI {
    public enum PAYTYPE {
        ALI, WECHAT, JD, PLATFORM, TICKET, PAYCHANNEL_IPAYNOW, PAYCHANNEL_IPAYNOWALI, PAYCHANNEL_IPAYNOWALIAPP
    }
}
