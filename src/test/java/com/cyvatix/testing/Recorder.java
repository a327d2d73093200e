/*
 * Each callback adds one line to events, such as "-2 验证码错误" from onResult. onLoginResult also
 * keeps its argument in login so tests can await it.
 */
package com.cyvatix.testing;

import com.cyvatix.sdk.inner.base.LoginResult;
import com.cyvatix.sdk.pay.CyvaTixPayListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The game's listener in tests: keeps each callback as text. */
public class Recorder implements CyvaTixPayListener {
    /**
     * A copy-on-write list lets the test thread read while another thread appends.
     */
    public final List<String> events = new CopyOnWriteArrayList<>();
    public LoginResult login;

    public void onInit() { events.add("init"); }

    public void onLoginResult(LoginResult loginResult) {
        login = loginResult;
        events.add("login " + loginResult.getUsername());
    }

    public void onLogout() { events.add("logout"); }

    public void onIDVerification() { events.add("id"); }

    public void onEnterGameResult() { events.add("enter"); }

    public void onPayResult(String msg) { events.add("paid " + msg); }

    public void onResult(int code, String msg) { events.add(code + " " + msg); }
}
