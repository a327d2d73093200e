/*
 * Pay helper for this channel; it adds nothing, so pay() is PayHelper's inherited flow.
 */
package com.cyvatix.sdk.inner.utils.pay;

import android.content.Context;

public class IpayNowWechatHelper extends PayHelper {

    public IpayNowWechatHelper(Context context) {
        super(context);
    }
}
