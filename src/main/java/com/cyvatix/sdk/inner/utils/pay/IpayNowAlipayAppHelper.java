/*
 * Pay helper for this channel; it adds nothing, so pay() is PayHelper's inherited flow.
 */
package com.cyvatix.sdk.inner.utils.pay;

import android.content.Context;

public class IpayNowAlipayAppHelper extends PayHelper {

    public IpayNowAlipayAppHelper(Context context) {
        super(context);
    }
}
