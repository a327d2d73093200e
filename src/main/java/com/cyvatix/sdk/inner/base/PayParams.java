/*
 * Public fields of a payment. price is a String here, unlike the merge side's int price, and only
 * four fields have getters.
 */
package com.cyvatix.sdk.inner.base;

/** The payment wdPay started; orderId is the channel server's order. */
public class PayParams {
    public String isReg6k;
    public int regTime;
    public String price;
    public String userName;
    public String serverName;
    public String serverId;
    public String roleName;
    public String roleId;
    public String roleLevel;
    public String goodsName;
    public String goodsId;
    public String cpOrder;
    public String extend;
    /**
     * Null until it is set; this class never fills it.
     */
    public String orderId;

    public String getUserName() {
        return userName;
    }

    public String getPrice() {
        return price;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOrderId() {
        return orderId;
    }
}
