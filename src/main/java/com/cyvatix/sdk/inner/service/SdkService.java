package com.cyvatix.sdk.inner.service;

import com.cyvatix.sdk.inner.base.PayParams;
import com.cyvatix.sdk.inner.model.ApiResponse;

/** The channel server's order calls, signed and posted as UserService's. */
public class SdkService {

    /** The answer's data holds orderId and payChannels, the pay channel codes of the order. */
    public ApiResponse createOrder(PayParams p) {
        return UserService.post("order", UserService.body("isReg6k", p.isReg6k,
                "regTime", String.valueOf(p.regTime), "price", p.price, "userName", p.userName,
                "serverName", p.serverName, "serverId", p.serverId, "roleName", p.roleName,
                "roleId", p.roleId, "roleLevel", p.roleLevel, "goodsName", p.goodsName,
                "goodsId", p.goodsId, "cpOrder", p.cpOrder, "extend", p.extend));
    }

    /** The answer's data holds the url of the pay page of that channel. */
    public ApiResponse payPage(String orderId, String payCode) {
        return UserService.post("paypage", UserService.body("orderId", orderId, "payCode", payCode));
    }

    public ApiResponse queryOrder(String orderId) {
        return UserService.post("queryorder", UserService.body("orderId", orderId));
    }
}
