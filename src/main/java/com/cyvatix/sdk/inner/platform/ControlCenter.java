/*
 * Keeps one process-wide hub for the channel SDK. init stores the context and game keys, the
 * game's listener receives init, login, pay and error callbacks, and login runs the server call
 * off the main thread. The GameSession is created once and filled on each successful login before
 * the listener hears of it, so the game can read the session from its callback. Login and pay
 * failures both reach the listener through onResult, with a code and a message.
 */
package com.cyvatix.sdk.inner.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cyvatix.sdk.inner.base.GameSession;
import com.cyvatix.sdk.inner.base.LoginResult;
import com.cyvatix.sdk.inner.model.ApiResponse;
import com.cyvatix.sdk.inner.service.UserService;
import com.cyvatix.sdk.pay.CyvaTixPayListener;

import org.json.JSONObject;

/**
 * Holds what the channel SDK was started with (the game's Activity, app id and key, the game's
 * listener), the player's GameSession and the server client, and reports results to the game.
 */
public class ControlCenter {
    private static ControlCenter instance;
    /**
     * Bound to the main looper, so toasts and login answers run on the UI thread whichever thread
     * posts them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GameSession session = new GameSession();
    private final UserService api = new UserService();
    private Context context;
    private String appId;
    private String appKey;
    private CyvaTixPayListener listener;

    public static synchronized ControlCenter getInstance() {
        if (instance == null) {
            instance = new ControlCenter();
        }
        return instance;
    }

    /**
     * Must run before showToast, which builds the toast from this context.
     */
    public void init(Context context, String appId, String appKey) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public GameSession getSession() {
        return session;
    }

    public UserService getApi() {
        return api;
    }

    public void setListener(CyvaTixPayListener listener) {
        this.listener = listener;
    }

    public void notifyInit() {
        if (listener != null) {
            listener.onInit();
        }
    }

    public void notifyResult(int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void onLoginSuccess(LoginResult loginResult) {
        if (listener != null) {
            listener.onLoginResult(loginResult);
        }
    }

    public void onLoginFailed(int code, String msg) {
        notifyResult(code, msg);
    }

    public void onPaySuccess(String orderId) {
        if (listener != null) {
            listener.onPayResult(orderId);
        }
    }

    public void onPayFailed(int code, String msg) {
        notifyResult(code, msg);
    }

    public void showToast(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Signs the account in on a worker thread and reports the outcome on the main thread. */
    public void login(final String account, final String password) {
        // Starts a new thread for each call; if two logins overlap, each answer is handled in
        // arrival order and the last one to succeed fills the session.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ApiResponse response = api.login(account, password);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoginAnswer(account, password, response);
                    }
                });
            }
        }).start();
    }

    private void onLoginAnswer(String account, String password, ApiResponse response) {
        // optInt gives 0 when "code" is missing, so only an explicit code 1 counts as success; a
        // null response is treated as a failure too.
        if (response == null || response.result.optInt("code") != 1) {
            // A null response gets a fixed message, otherwise the server's msg is used, or "" when
            // it is absent; the login view is reopened and the game gets code -2.
            String msg = response == null ? "登录异常" : response.result.optString("msg");
            ControlUI.getInstance().showView(context, ControlUI.LOGIN_TYPE.LOGIN);
            onLoginFailed(-2, msg);
            return;
        }
        JSONObject data = response.data;
        session.account = account;
        session.password = password;
        // optString returns "" for a missing key, so data of {"uid":"7"} leaves sessionId and
        // nickName empty rather than null.
        session.uid = data.optString("uid");
        session.sessionId = data.optString("sid");
        session.nickName = data.optString("nick_name");
        // The account is added only once, so repeated logins of the same account do not duplicate
        // it.
        if (!session.accountList.contains(account)) {
            session.accountList.add(account);
        }
        session.lastAccount = account;
        LoginResult result = new LoginResult();
        result.setUuid(session.uid);
        // Falls back to the typed account when the server sends no user_name.
        result.setUsername(data.optString("user_name", account));
        result.setNickname(session.nickName);
        result.setSessionId(session.sessionId);
        result.setExtension(response.toString());
        session.loginResult = result;
        // The dialog closes, and the session is already complete, before the listener runs.
        ControlUI.getInstance().closeCurrentDialog();
        onLoginSuccess(result);
    }
}
