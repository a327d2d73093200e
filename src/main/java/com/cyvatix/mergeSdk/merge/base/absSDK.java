package com.cyvatix.mergeSdk.merge.base;

/**
 * The merge SDK's shared instance: it holds the merge channel and the current order, and passes
 * pay results and result codes on to the game's listener.
 */
public class absSDK {
    private static absSDK instance;

    private String mergeChannel;
    private String orderID_6k;
    private Listener listener;

    public interface Listener {
        void onPayResult(String result, int code);

        void onResult(int code, String msg);
    }

    public static absSDK getInstance() {
        if (instance == null) {
            instance = new absSDK();
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public String getMergeChannel() {
        return mergeChannel;
    }

    public void setMergeChannel(String mergeChannel) {
        this.mergeChannel = mergeChannel;
    }

    public String getOrderID_6k() {
        return orderID_6k;
    }

    public void setOrderID_6k(String orderID_6k) {
        this.orderID_6k = orderID_6k;
    }

    public void onPayResult(String result, int code) {
        if (listener != null) {
            listener.onPayResult(result, code);
        }
    }

    public void onResult(int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }
}
