package com.cyvatix.sdk.inner.utils.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvatix.sdk.inner.model.ApiResponse;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.service.SdkService;
import com.cyvatix.sdk.inner.ui.pay.WebDialog;

/**
 * Asks the channel server for the pay page of the session's order in one pay channel and opens it
 * in WebDialog; payPending tells PayDialog to query the order once the player is back.
 */
public class PayHelper {
    protected final Context context;

    public PayHelper(Context context) {
        this.context = context;
    }

    public void pay(final String payCode) {
        final String orderId = ControlCenter.getInstance().getSession().payParams.getOrderId();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ApiResponse response = new SdkService().payPage(orderId, payCode);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response == null || response.result.optInt("code") != 1) {
                            ControlCenter.getInstance().showToast(response == null ? "获取支付页面失败" : response.result.optString("msg"));
                            return;
                        }
                        ControlCenter.getInstance().getSession().payPending = true;
                        new WebDialog(context, response.data.optString("url")).show();
                    }
                });
            }
        }).start();
    }
}
