package com.cyvatix.mergeSdk.merge.verify;

public class SDKVerify {

    /**
     * Asks the SDK server whether the order was paid; the raw answer goes back.
     */
    public static String payNotify(String orderId, int resultCode) {
        return ServerApi.checkPay(orderId, resultCode);
    }
}
