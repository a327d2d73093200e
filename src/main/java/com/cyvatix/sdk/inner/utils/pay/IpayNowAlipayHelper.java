/*
 * Pay helper for this channel; it adds nothing, so pay() is PayHelper's inherited flow.
 */
package com.cyvatix.sdk.inner.utils.pay;

import android.content.Context;

public class IpayNowAlipayHelper extends PayHelper {

    public IpayNowAlipayHelper(Context context) {
        super(context);
    }
}
