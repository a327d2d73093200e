/*
 * Public fields shared through ControlCenter's single session; any code holding the session can
 * read or change them.
 */
package com.cyvatix.sdk.inner.base;

import java.util.ArrayList;
import java.util.List;

/** What the channel SDK knows of the current player and payment. */
public class GameSession {
    public String account;
    public String password;
    public String authCode;
    public String sessionId;
    public String uid;
    public String nickName;
    public String isPhoneReg;
    public String lastAccount;
    public String logoSwitch = "open";
    public boolean bindMobile;
    public boolean registered;
    public boolean baiduEnabled;
    public boolean payPending;
    public Object lastLoginData;
    public LoginResult loginResult;
    /**
     * payParams and accountList start non-null, so callers can use them before any login.
     */
    public PayParams payParams = new PayParams();
    public List<String> accountList = new ArrayList<>();
}
