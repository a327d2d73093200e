package com.cyvatix.sdk.inner.utils.pay;

import android.content.Context;

public class PlatformPayHelper extends PayHelper {

    public PlatformPayHelper(Context context) {
        super(context);
    }

    /** Pays with the player's vouchers; their page is the ticket channel's. */
    public void payWithTicket(String payCode) {
        pay(payCode);
    }
}
