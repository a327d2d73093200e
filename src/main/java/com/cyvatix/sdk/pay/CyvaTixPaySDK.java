/*
 * Singleton facade through which a game starts the channel SDK and places orders. wdInital sets up
 * ControlCenter, the theme and plugin info at once, then posts notifyInit to the main looper, so
 * onInit reaches a listener that is registered later in the same main-thread step. wdPay stores
 * the order parameters in the shared session and creates the order on a worker thread. It then
 * returns to the main thread to report a failure or to open PayDialog with the offered channel
 * codes.
 */
package com.cyvatix.sdk.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvatix.sdk.inner.base.PayParams;
import com.cyvatix.sdk.inner.model.ApiResponse;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.platform.plugin.PluginFactory;
import com.cyvatix.sdk.inner.service.SdkService;
import com.cyvatix.sdk.inner.theme.ThemeFactory;

import org.json.JSONArray;

import java.util.ArrayList;

/** The channel SDK as a game calls it. */
public class CyvaTixPaySDK {
    private static CyvaTixPaySDK instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Lazily creates the single instance; synchronized so two threads arriving first cannot each
     * build one.
     */
    public static synchronized CyvaTixPaySDK getInstance() {
        if (instance == null) {
            instance = new CyvaTixPaySDK();
        }
        return instance;
    }

    /** Starts the SDK on the game's Activity: theme, plugins, then onInit on the main thread. */
    public void wdInital(Context context, String appId, String loginKey) {
        final ControlCenter center = ControlCenter.getInstance();
        center.init(context, appId, loginKey);
        ThemeFactory.create(center, context);
        PluginFactory.getInstance().loadPluginInfo(context);
        // Posting rather than calling directly defers onInit until the current main-thread work
        // ends; ExampleGame relies on this by calling wdSetListener right after wdInital.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                center.notifyInit();
            }
        });
    }

    public void wdSetListener(CyvaTixPayListener listener) {
        ControlCenter.getInstance().setListener(listener);
    }

    /** Creates the order on the channel server and shows PayDialog with the channels it offers. */
    public void wdPay(String isReg6k, int regTime, String price, String userName, String serverName,
                      String serverID, String roleName, String roleID, String roleLevel,
                      String goodsName, String goodsID, String cpOrder, String extendstr) {
        final ControlCenter center = ControlCenter.getInstance();
        final PayParams p = new PayParams();
        p.isReg6k = isReg6k;
        p.regTime = regTime;
        p.price = price;
        p.userName = userName;
        p.serverName = serverName;
        p.serverId = serverID;
        p.roleName = roleName;
        p.roleId = roleID;
        p.roleLevel = roleLevel;
        p.goodsName = goodsName;
        p.goodsId = goodsID;
        p.cpOrder = cpOrder;
        p.extend = extendstr;
        // The session now holds this very object, so the orderId filled in below is what PayHelper
        // later reads from the session.
        center.getSession().payParams = p;
        // Cleared so a pending flag left by an earlier order does not carry over to this one.
        center.getSession().payPending = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ApiResponse response = new SdkService().createOrder(p);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null response or any code other than 1 is reported as -3, with the
                        // server's msg, or with the fixed order-failed text when the response is
                        // null.
                        if (response == null || response.result.optInt("code") != 1) {
                            center.onPayFailed(-3, response == null ? "下单失败" : response.result.optString("msg"));
                            return;
                        }
                        p.orderId = response.data.optString("orderId");
                        ArrayList<String> channels = new ArrayList<>();
                        JSONArray codes = response.data.optJSONArray("payChannels");
                        // A missing payChannels array yields an empty list instead of an
                        // exception; each entry is read as a string.
                        for (int i = 0; codes != null && i < codes.length(); i++) {
                            channels.add(codes.optString(i));
                        }
                        ControlUI.getInstance().showPayDialog(channels);
                    }
                });
            }
        }).start();
    }
}
