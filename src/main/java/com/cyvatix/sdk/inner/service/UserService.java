/*
 * Each call builds a flat JSON body of string pairs with body and sends it through post, which
 * reads the app id and key from ControlCenter, signs the request, posts it and wraps the reply.
 * Every call but sendPhoneCode blocks on the network and returns the reply to its caller.
 * sendPhoneCode fires its request on a new thread and drops the reply. SdkService's order calls
 * reuse post and body.
 */
package com.cyvatix.sdk.inner.service;

import com.cyvatix.mergeSdk.merge.utils.HttpUtils;
import com.cyvatix.mergeSdk.merge.utils.SignUtils;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.model.ApiResponse;
import com.cyvatix.sdk.inner.platform.ControlCenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel server's account calls. Each posts its JSON to https://api.game-sdk.example/path/appId,
 * signed with md5(path/appId + body + app key), and returns the answer, or null when no answer
 * came.
 */
public class UserService {

    static ApiResponse post(String path, JSONObject body) {
        ControlCenter center = ControlCenter.getInstance();
        // With path "login" and app id 1001 this gives "login/1001", which is used both in the URL
        // and as the start of the signed text.
        String urlPath = path + "/" + center.getAppId();
        try {
            // The body is turned into its JSON text here. Lower-casing makes the signature's
            // letter case independent of what SignUtils returns.
            String sign = SignUtils.sign(urlPath + body + center.getAppKey()).toLowerCase();
            String answer = HttpUtils.httpPost("https://api.game-sdk.example/" + urlPath, body, sign);
            LogUtil.d(urlPath + " result:" + answer);
            return new ApiResponse(answer);
        } catch (Exception e) {
            LogUtil.e(urlPath + " failed:" + e);
            return null;
        }
    }

    /**
     * keysAndValues alternates key, value, key, value, so its length must be even for the value
     * index i + 1 to stay in range.
     */
    static JSONObject body(String... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // Rethrown unchecked so the call sites need no try block.
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    public ApiResponse register(String account, String password) {
        return post("register", body("account", account, "password", password));
    }

    public ApiResponse login(String account, String password) {
        return post("login", body("account", account, "password", password));
    }

    public ApiResponse resetPassword(String phone, String code, String password) {
        return post("resetpwd", body("phone", phone, "code", code, "password", password));
    }

    public ApiResponse phoneLogin(String phone, String account, String code) {
        return post("phonelogin", body("phone", phone, "account", account, "code", code));
    }

    /** Called from the UI thread, so the request runs on its own thread. */
    public void sendPhoneCode(final String phone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The reply is not read, and whether the code was sent is not reported back.
                post("phonecode", body("phone", phone));
            }
        }).start();
    }
}
