/*
 * Alipay pay helper; it adds nothing, so pay() runs PayHelper's flow unchanged.
 */
package com.cyvatix.sdk.inner.utils.pay;

import android.content.Context;

public class AlipayHelper extends PayHelper {

    public AlipayHelper(Context context) {
        super(context);
    }
}
