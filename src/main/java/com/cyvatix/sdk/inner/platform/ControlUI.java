package com.cyvatix.sdk.inner.platform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvatix.sdk.inner.ui.dialog.AccountDialog;
import com.cyvatix.sdk.inner.ui.fragment.TipDialogFragment;
import com.cyvatix.sdk.inner.ui.pay.PayDialog;
import com.cyvatix.sdk.inner.ui.phone.PhoneLoginDialog;
import com.cyvatix.sdk.inner.ui.uiUtils;

import java.util.ArrayList;

/** Opens and closes the channel SDK's screens; one login screen is open at a time. */
public class ControlUI {
    public enum LOGIN_TYPE {
        LOGIN, REG, FORGET, REG_PHONE
    }

    private static ControlUI instance;
    private Dialog currentDialog;
    private PayDialog payDialog;

    public static synchronized ControlUI getInstance() {
        if (instance == null) {
            instance = new ControlUI();
        }
        return instance;
    }

    public void showView(Context context, LOGIN_TYPE type) {
        showDialog(type == LOGIN_TYPE.REG_PHONE ? new PhoneLoginDialog(context)
                : new AccountDialog(context, type));
    }

    /** Closes the open screen and shows the given one in its place. */
    public void showDialog(Dialog dialog) {
        closeCurrentDialog();
        currentDialog = dialog;
        dialog.show();
    }

    public void closeCurrentDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    public void hideCurrentView() {
        if (currentDialog != null) {
            currentDialog.hide();
        }
    }

    /** A server message with a title; type is the screen it came from ("2" register, "3" phone login). */
    public void showPopup(String type, String title, String msg) {
        closeCurrentDialog();
        TipDialogFragment.newInstance(type, title, msg)
                .show((Activity) ControlCenter.getInstance().getContext());
    }

    public void showPayDialog(ArrayList<String> channels) {
        Context context = ControlCenter.getInstance().getContext();
        uiUtils.initLayout(uiUtils.LAYOUT.RELATIVELAYOUT, context);
        closePayDialog();
        payDialog = new PayDialog(context, channels);
        payDialog.show();
    }

    /**
     * Hides the pay dialog at once and removes its window once the current callback (such as its
     * own focus change) has returned.
     */
    public void closePayDialog() {
        if (payDialog != null) {
            final PayDialog dialog = payDialog;
            payDialog = null;
            dialog.hide();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }
    }

    public void onRegisterSuccess(String account, String password) {
        ControlCenter.getInstance().getSession().account = account;
        ControlCenter.getInstance().getSession().password = password;
        ControlCenter.getInstance().login(account, password);
    }
}
