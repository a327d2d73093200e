/*
 * Reports game events such as registration, role creation, level changes, checkout and purchase to
 * the GDTAction SDK through a lazily created singleton. init stores the context and credentials
 * and, only when both app id and secret key are non-empty, initializes the SDK once; right after
 * that it replays registration and next-day login if MergeData flags them as 1. Most reporting
 * methods do nothing until that has happened, so events sent before a successful init are dropped.
 */
package com.cyvatix.mergeSdk.merge.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyvatix.mergeSdk.merge.MergeData;
import com.cyvatix.mergeSdk.merge.SDKTools;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import org.json.JSONException;
import org.json.JSONObject;

public class GdtUtil {
    private Context context;

    private boolean initialized = false;
    private String appId;
    private String secretKey;
    private static GdtUtil instance;

    /**
     * Not synchronized; the first caller creates the instance.
     */
    public static GdtUtil getInstance() {
        if (instance == null)
            instance = new GdtUtil();
        return instance;
    }

    private void initGdt() {
        // The flag makes later init calls a no-op after the first success, so the replayed events
        // are logged at most once per instance.
        if (initialized)
            return;
        LogUtil.e("GDTUtilinitActionSDK=====>" + appId);
        GDTAction.init(context, appId, secretKey);
        initialized = true;

        if (MergeData.getInstance().getRegFlag() == 1) {
            LogUtil.e("GDTActionReg=====>" + MergeData.getInstance().getRegFlag());
            logRegister();
        }

        if (MergeData.getInstance().getNextDayLoginFlag() == 1) {
            LogUtil.e("GDTActionNextDayLogin=====>" + MergeData.getInstance().getNextDayLoginFlag());
            logNextDayLogin();
        }
    }

    public void updateLevel(int level) {
        if (!initialized) return;

        ActionUtils.onUpdateLevel(level);
    }

    public void init(Context context, String appId, String secretKey) {
        Log.d("GDTUtil", "init");
        this.context = context;
        this.appId = appId;
        this.secretKey = secretKey;

        // An empty id or key leaves initialized false, so every guarded event method stays silent.
        if (TextUtils.isEmpty(this.appId)) {
            Log.d("GDTUtil", "GDTActionSetId is null");
            return;
        }

        if (TextUtils.isEmpty(this.secretKey)) {
            Log.d("GDTUtil", "GDTSecretKey is null");
            return;
        }

        initGdt();
    }

    public void createRole(String roleName) {
        if (!initialized) return;
        ActionUtils.onCreateRole(roleName);
    }

    public void logPurchase(String payAmount, String orderID) {
        if (!initialized) return;
        JSONObject value = new JSONObject();
        try {
            // The purchase amount travels as "value" and the order id as "outer_action_id", both
            // as given.
            value.put("value", payAmount);
            value.put("outer_action_id", orderID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.e("payAction=====>" + payAmount);
        GDTAction.logAction("PURCHASE", value);
    }


    public void logCheckout(String orderID, String productID, String productName, int num, String price, boolean isFirst) {
        if (!initialized) return;

        // The true flag and currency "CNY" are fixed for every checkout.
        ActionUtils.onCheckout(orderID, productID, productName, num, true, price, "CNY", isFirst);
    }

    public void logNextDayLogin() {
        if (!initialized) return;
        JSONObject data = new JSONObject();
        try {
            data.put("length_of_stay", 1);
            // outer_action_id is the lower-cased DigestUtil.digest of the SDKTools.creatUUID
            // value, sent with a stay length of 1.
            data.put("outer_action_id", DigestUtil.digest(SDKTools.creatUUID(context)).toLowerCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.e("START_APP=====>" + SDKTools.creatUUID(context));
        GDTAction.logAction("START_APP", data);
    }

    public void logStartApp() {
        GDTAction.logAction("START_APP");
    }

    public void logRegister() {
        if (!initialized) return;
        GDTAction.logAction("REGISTER");
    }
}
