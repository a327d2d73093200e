/*
 * Builds one of three account forms from the theme's layouts, chosen by the LOGIN_TYPE passed in,
 * and handles their buttons in onClick. The confirm button first checks that the fields are not
 * empty, then hands off: REG goes to a RegisterDialog with the entered name and password, LOGIN
 * goes to ControlCenter.login, and FORGET goes to resetPassword. resetPassword runs the reset on a
 * worker thread and returns to the main thread to show the answer. On code 1 it reopens the login
 * form with the phone filled in. The code button only asks the server to send a code to the number
 * in the account field.
 */
package com.cyvatix.sdk.inner.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cyvatix.sdk.inner.model.ApiResponse;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.ui.ResourceCache;
import com.cyvatix.sdk.inner.ui.register.RegisterDialog;

/**
 * The account screens on the theme's layouts: LOGIN signs an account in, REG registers one through
 * RegisterDialog, FORGET sets a new password for a phone with the code sent to it.
 */
public class AccountDialog extends CommonBaseDialog implements View.OnClickListener {
    /**
     * Fixed at construction. getContentLayoutId, setupView and onClick all branch on it, and any
     * type but REG and FORGET gets the login layout.
     */
    private final ControlUI.LOGIN_TYPE type;
    private EditText account;
    private EditText password;
    /**
     * Stays null unless the type is FORGET; onClick uses that to decide whether a code is
     * required.
     */
    private EditText code;

    public AccountDialog(Context context, ControlUI.LOGIN_TYPE type) {
        super(context);
        this.type = type;
    }

    @Override
    protected int getContentLayoutId() {
        if (type == ControlUI.LOGIN_TYPE.REG) {
            return loadLayout(getSDKTheme().registerLayout());
        }
        if (type == ControlUI.LOGIN_TYPE.FORGET) {
            return loadLayout(getSDKTheme().forgetPwdLayout());
        }
        return loadLayout(getSDKTheme().loginLayout());
    }

    @Override
    protected void setupView(View contentView) {
        account = contentView.findViewById(loadId("yj_et_account"));
        password = contentView.findViewById(loadId("yj_et_password"));
        contentView.findViewById(loadId("yj_bt_confirm")).setOnClickListener(this);
        if (type == ControlUI.LOGIN_TYPE.FORGET) {
            code = contentView.findViewById(loadId("yj_et_code"));
            contentView.findViewById(loadId("yj_bt_code")).setOnClickListener(this);
            // Fills the phone field with the number kept in ResourceCache.registeredPhone.
            account.setText(ResourceCache.registeredPhone);
        } else if (type == ControlUI.LOGIN_TYPE.LOGIN) {
            account.setText(ControlCenter.getInstance().getSession().lastAccount);
        }
    }

    @Override
    public void onClick(View v) {
        final String name = account.getText().toString().trim();
        final String pwd = password.getText().toString().trim();
        // Handled before any field check, since only the phone field matters here; an empty phone
        // is ignored without a message.
        if (v.getId() == loadId("yj_bt_code")) {
            if (!TextUtils.isEmpty(name)) {
                ControlCenter.getInstance().getApi().sendPhoneCode(name);
            }
            return;
        }
        // A "-" placeholder stands in on forms without a code field, so the empty check below only
        // demands a code on the FORGET form.
        final String sms = code == null ? "-" : code.getText().toString().trim();
        // The fields are trimmed above, so input of only spaces counts as empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(sms)) {
            ControlCenter.getInstance().showToast("输入不能为空！");
        } else if (type == ControlUI.LOGIN_TYPE.REG) {
            // showDialog dismisses this dialog before showing the register screen.
            ControlUI.getInstance().showDialog(new RegisterDialog(mContext, name, pwd));
        } else if (type == ControlUI.LOGIN_TYPE.LOGIN) {
            ControlCenter.getInstance().login(name, pwd);
        } else {
            // On this form the account field holds the phone number.
            resetPassword(name, sms, pwd);
        }
    }

    private void resetPassword(final String phone, final String sms, final String pwd) {
        // Created on the calling UI thread and bound to the main looper, so the reply is handled
        // on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because the service call blocks on the network; null
                // means no answer came.
                final ApiResponse response = ControlCenter.getInstance().getApi().resetPassword(phone, sms, pwd);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ControlCenter.getInstance().showToast(response == null ? "修改密码异常" : response.result.optString("msg"));
                        // Code 1 is taken as success. The phone then becomes the last account, so
                        // the login form opened next shows it.
                        if (response != null && response.result.optInt("code") == 1) {
                            ControlCenter.getInstance().getSession().lastAccount = phone;
                            ControlUI.getInstance().showView(mContext, ControlUI.LOGIN_TYPE.LOGIN);
                        }
                    }
                });
            }
        }).start();
    }
}
