package com.cyvatix.sdk.pay;

import com.cyvatix.sdk.inner.base.LoginResult;

/** What the game hears from the channel SDK. */
public interface CyvaTixPayListener {
    void onInit();

    void onLoginResult(LoginResult loginResult);

    void onLogout();

    void onIDVerification();

    void onEnterGameResult();

    /** A paid order, by its order id. */
    void onPayResult(String msg);

    /** A failure: -2 login, -3 payment. */
    void onResult(int code, String msg);
}
