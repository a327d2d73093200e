/*
 * Declares the UI operations a control layer must provide: login, registration and auto-login
 * flows, initialization and state switching, tips and dialogs for logout, exit, real-name,
 * agreement and certification, and payment dialogs. Only getLoginDialog returns a value.
 */
package com.cyvatix.sdk.inner.platform;

import android.app.Dialog;
import android.content.Context;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.ui.ActionListener;

import java.util.ArrayList;

public interface ControlUIImpl {
    void doPhoneLogin(String username, String password);
    void doLoadingLoginVisitor();
    void showLogoutTip(String title, String content);
    //支付界面
    void showPayDialog(ArrayList<String> companyNames);
    void showPayTip();
    void exitPay(int result);
    void doAutoLogin(Context context);
    void doLoadingLogin(String username, String password);
    void doLoadingReg(String username, String password);

    /**
     * Initialization is the only method here that takes an ActionListener callback.
     */
    void doLoadingInit(BaseInfo info, Context context, String appId, String newUI, ActionListener listener);
    void doLoadingSwitchState(BaseInfo info, Context context,String appId,String newUI);
    void showTip(String title, String msg, String verBtn);
    void showDialog();
    void showRealNameTip();
    void showAgreementTip(Context context);
    void showCertificationDialog(Context context);
    void showLoadingDialog();
    void showRealNameTipDialog();
    Dialog getLoginDialog(Context context);
    void showLogout();
    void showExit();
    void dismissPayDialog();
}
