/*
 * Sample Activity that wires a game to both SDK layers. It starts the channel SDK and registers a
 * listener that logs every callback and buys an item after each login. It also registers an absSDK
 * listener for pay results, then opens the phone-login view. Every logged line is kept in printed
 * so that tests can follow the flow.
 */
package com.cyvatix.example;

import android.app.Activity;
import android.os.Bundle;

import com.cyvatix.mergeSdk.merge.base.absSDK;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.task.Do6kwanPay;
import com.cyvatix.sdk.inner.base.LoginResult;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.pay.CyvaTixPayListener;
import com.cyvatix.sdk.pay.CyvaTixPaySDK;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A game's part: init the channel SDK, open phone login, and buy an item once signed in. */
public class ExampleGame extends Activity {
    /**
     * ExampleGameTest builds its server rule from APP_KEY, so the server and the game sign with
     * the same key.
     */
    public static final String APP_ID = "100";
    public static final String APP_KEY = "example-app-key";
    /**
     * Callbacks append to this list while the test thread polls it, so a copy-on-write list keeps
     * those reads consistent.
     */
    public final List<String> printed = new CopyOnWriteArrayList<>();

    private void print(String line) {
        printed.add(line);
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CyvaTixPaySDK.getInstance().wdInital(this, APP_ID, APP_KEY);
        // Registered after wdInital; the init callback is posted to the main looper, so it still
        // finds this listener.
        CyvaTixPaySDK.getInstance().wdSetListener(new CyvaTixPayListener() {
            public void onInit() { print("onInit"); }

            public void onLoginResult(LoginResult result) {
                print("onLoginResult " + result);
                // Each login result starts a purchase for the signed-in user name.
                buy(result.getUsername());
            }

            public void onLogout() { print("onLogout"); }

            public void onIDVerification() { print("onIDVerification"); }

            public void onEnterGameResult() { print("onEnterGameResult"); }

            public void onPayResult(String msg) { print("onPayResult " + msg); }

            public void onResult(int code, String msg) { print("onResult " + code + " " + msg); }
        });
        // Results of the Do6kwanPay purchase arrive here, not on the channel listener; the test
        // expects an unpaid return as "pay onResult -50 unpaid".
        absSDK.getInstance().setListener(new absSDK.Listener() {
            public void onPayResult(String result, int code) { print("pay result " + code + " " + result); }

            public void onResult(int code, String msg) { print("pay onResult " + code + " " + msg); }
        });
        ControlUI.getInstance().showView(this, ControlUI.LOGIN_TYPE.REG_PHONE);
    }

    private void buy(String userName) {
        PayParams params = new PayParams();
        params.setBuyNum(1);
        params.setPrice(600);
        params.setUserName(userName);
        params.setServerID("s1");
        params.setServerName("Server 1");
        params.setRoleID("r1");
        params.setRoleName("hero");
        params.setRoleLevel("5");
        params.setProductID("gem60");
        params.setProductName("60 gems");
        params.setOrderID("game-order-1");
        params.setExtension("");
        // Uses the same app id and key that were passed to wdInital.
        new Do6kwanPay(this, "0", 0, params, APP_ID, APP_KEY, "example-pay-key").is6kwanPay();
    }
}
