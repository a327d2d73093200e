/*
 * Logs a user in with a phone number and an SMS verification code. Tapping the send button checks
 * the number and requests a code, at most once every two minutes, using a send time kept in
 * ResourceCache. A Timer then posts a tick each second to refresh the button's countdown. Tapping
 * the login image runs the API call on a worker thread, which fills the shared GameSession and a
 * LoginResult and posts a message. The handler then takes the success, failure or error path on
 * the main thread. errorMessage and popupJson are written by the worker before it posts and are
 * read by the handler.
 */
package com.cyvatix.sdk.inner.ui.phone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvatix.sdk.inner.model.ApiResponse;
import com.cyvatix.sdk.inner.base.GameSession;
import com.cyvatix.sdk.inner.base.LoginResult;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.platform.SDKTools;
import com.cyvatix.sdk.inner.ui.ResourceCache;
import com.cyvatix.sdk.inner.ui.register.ProgressDialog;
import com.cyvatix.sdk.inner.ui.uiUtils;
import com.cyvatix.sdk.inner.ui.widget.AgreementText;
import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;
import com.cyvatix.sdk.inner.utils.notice.NoticeItem;
import com.cyvatix.sdk.inner.utils.notice.NoticeManager;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view field is looked up in onCreate, so clicks and handler messages that touch views
 * depend on onCreate having run first.
 */
public class PhoneLoginDialog extends Dialog implements View.OnClickListener {
    private Button sendCodeButton;
    private EditText phoneInput;
    private EditText authCodeInput;
    private Button accountLoginButton;
    private Button registerButton;
    private ImageView loginImage;
    private ImageView logoImage;
    private ImageView agreeCheckImage;
    /**
     * Ticks the countdown once a second. The handler cancels it when time runs out, and the
     * dismiss listener cancels it too.
     */
    private Timer countdownTimer;
    /**
     * Non-null while a login request is in flight. showLoading and the login click both check it,
     * so a second request is not started.
     */
    private Dialog loadingDialog;
    private AgreementText agreementText;

    protected NoticeManager noticeStore;
    /**
     * Set by the worker thread just before it posts a failure or error message. popupJson holds
     * raw JSON text describing an optional server popup.
     */
    private String errorMessage = "";
    private String popupJson = "";

    /**
     * Handler message codes: 4 is a countdown tick and 2 is a failure reported by the server. 3 is
     * an exception during login, and success uses the literal 1.
     */
    private final int MSG_COUNTDOWN = 4;
    private final int MSG_LOGIN_FAILED = 2;
    private final int MSG_LOGIN_ERROR = 3;

    private Context context;
    private String userName = "";
    private String trueNameType = "";
    private boolean hasTrueName = false;
    private boolean isAdult = false;

    /**
     * One-element array holding the agreement flag. It starts true, so login is allowed until the
     * user unticks the checkbox image. It also stays true when the checkbox is hidden.
     */
    final boolean[] agreeChecked = new boolean[]{true};
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            ControlCenter.getInstance().getSession();
            if (message.what == MSG_COUNTDOWN) {
                // Seconds left in the two-minute window after the shared send time. Example: a
                // code sent 30,500 ms ago gives (120000 - 30500) / 1000 = 89, since integer
                // division drops the .5. At zero or below, the button is restored and the timer
                // stops.
                int remaining = (int) ((ResourceCache.codeSentTime + 1000 * 120 - System.currentTimeMillis()) / 1000);
                updateCountdownButton(remaining);
                if (remaining <= 0 && countdownTimer != null) {
                    countdownTimer.cancel();
                }
            } else if (message.what == 1) {
                dismissLoading();
                NoticeManager.getInstance(context).showNotice();
                ControlCenter.getInstance().onLoginSuccess(ControlCenter.getInstance().getSession().loginResult);
            } else {
                if (message.what == MSG_LOGIN_FAILED) {
                    // When the server message matches the fixed already-registered text, the user
                    // is asked whether to change that account's password instead. The phone is
                    // stored in ResourceCache.registeredPhone, and the dismiss listener clears it
                    // again.
                    if ("手机号已被注册".equals(errorMessage)) {
                        final Context dialogContext = ControlCenter.getInstance().getContext();
                        final AlertDialog dialog = new AlertDialog.Builder(dialogContext).create();
                        ResourceCache.registeredPhone = phoneInput.getText().toString().trim();
                        dialog.setTitle("错误");
                        dialog.setMessage("该手机号已经注册过,是否修改该手机账号密码？");
                        // BUTTON3 is the older name for the neutral button. It opens the
                        // forget-password view.
                        dialog.setButton(AlertDialog.BUTTON3, "修改密码", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                ControlUI.getInstance().showView(dialogContext, ControlUI.LOGIN_TYPE.FORGET);
                            }
                        });
                        // The cancel button closes this alert and the loading dialog, then returns
                        // to the phone-register view.
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                    dialog.dismiss();
                                    dismissLoading();
                                    ControlUI.getInstance().showView(context, ControlUI.LOGIN_TYPE.REG_PHONE);
                            }
                        });
                        // Not cancelable, so the alert only closes through one of its two buttons.
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {
                        dismissLoading();
                        // If popupJson does not parse, popupObj stays null and the title counts as
                        // empty.
                        JSONObject popupObj = null;
                        try {
                            popupObj = new JSONObject(popupJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String pwTitle = popupObj != null ? popupObj.optString("title") : "";
                        // A non-empty title shows a type "3" popup with the error text and returns
                        // early. On that path onLoginFailed is not reported to ControlCenter.
                        if (!TextUtils.isEmpty(pwTitle)) {
                            ControlUI.getInstance().showPopup("3", pwTitle, errorMessage);
                            return;
                        }
                        ControlUI.getInstance().showView(context, ControlUI.LOGIN_TYPE.REG_PHONE);
                        ControlCenter.getInstance().onLoginFailed(-2, errorMessage);
                    }
                } else {
                    // Reached for MSG_LOGIN_ERROR, where errorMessage holds the generic exception
                    // text. It goes back to the phone-register view and reports failure code -2.
                    ControlUI.getInstance().showView(context, ControlUI.LOGIN_TYPE.REG_PHONE);
                    ControlCenter.getInstance().onLoginFailed(-2, errorMessage);
                }
            }
        }
    };

    public PhoneLoginDialog(Context context) {
        super(context);
        this.context = context;
        // requestFeature must run before any content is set, so it is done here, ahead of
        // setContentView in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * Returns null for a valid number, or otherwise a message to show in a toast. The pattern
     * needs a 1, then a digit from 2 to 9, then nine more digits, for 11 in all. Example:
     * "13812345678" passes and "10812345678" fails.
     */
    private String validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "error：手机号为空！";
        }
        boolean lengthMismatch = 11 != phone.length();
        if (!phone.matches("[1][23456789]\\d{9}") | lengthMismatch) {
            return "error: 手机号码格式错误!";
        }
        return null;
    }

    private void updateCountdownButton(int remaining) {
        // While time remains, the button is disabled and shows the seconds left. Otherwise it
        // returns to its normal background and text and becomes clickable.
        if (remaining > 0) {
            sendCodeButton.setBackgroundResource(uiUtils.getResourceId("com_hg6kw_button_bg6", "drawable"));
            sendCodeButton.setText(remaining + "秒内有效");
            sendCodeButton.setEnabled(false);
        } else {
            sendCodeButton.setBackgroundResource(uiUtils.getResourceId("com_hg6kw_button_bg4", "drawable"));
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setEnabled(true);
        }
    }

    // With poll set, only resumes a countdown still running; otherwise sends a new code
    // unless one was sent within the last two minutes.
    private void startCountdown(String phone, boolean poll) {
        long now = System.currentTimeMillis();
        if (poll) {
            // Poll mode is used from onCreate. Because codeSentTime lives in ResourceCache, a
            // dialog reopened within two minutes of a send picks up the running countdown without
            // sending again.
            if (now - ResourceCache.codeSentTime > 120000L) {
                return;
            }
        } else if (now - ResourceCache.codeSentTime > 120000L) {
            // The timestamp is set before the request is made, so even a send that fails blocks a
            // resend for the full two minutes.
            ResourceCache.codeSentTime = now;
            ControlCenter.getInstance().getApi().sendPhoneCode(phone);
        } else {
            // A tap within two minutes of the last send does nothing.
            return;
        }

        // The first tick fires at once and then every 1000 ms. Timer tasks run on the timer's own
        // thread, so they post to the handler rather than touching the button directly.
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(MSG_COUNTDOWN);
            }
        }, 0L, 1000L);
    }

    private boolean isPhoneEmpty() {
        return TextUtils.isEmpty(phoneInput.getText().toString().trim());
    }

    /**
     * authCode is written to the session before the empty-input check, so it is stored even when
     * the login is rejected. A valid input hides the current view, shows loading and runs the API
     * call on a new thread.
     */
    private void doLogin() {
        final String phone = phoneInput.getText().toString().trim();
        final String authCode = authCodeInput.getText().toString().trim();
        ControlCenter.getInstance().getSession().authCode = authCode;
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(authCode)) {
            Toast.makeText(context, "输入不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        ControlUI.getInstance().hideCurrentView();
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiResponse response = ControlCenter.getInstance().getApi().phoneLogin(phone, phone, authCode);
                    // getInt and getString throw when a key is missing. Any such exception lands
                    // in the outer catch and takes the MSG_LOGIN_ERROR path.
                    int code = response.result.getInt("code");
                    String msg = response.result.getString("msg");
                    if (code == 1) {
                        GameSession session = ControlCenter.getInstance().getSession();
                        session.sessionId = response.data.getString("sid");
                        session.uid = response.data.getString("uid");
                        session.nickName = response.data.getString("nick_name");
                        // The mobile counts as bound for any isBindMobile value other than "0".
                        session.bindMobile = !TextUtils.equals(response.data.getString("isBindMobile"), "0");
                        LoginResult loginResult = new LoginResult();
                        loginResult.setUuid(response.data.getString("uid"));
                        loginResult.setNickname(response.data.getString("nick_name"));
                        loginResult.setUsername(response.data.getString("user_name"));
                        userName = response.data.getString("user_name");
                        loginResult.setSessionId(response.data.getString("sid"));
                        loginResult.setTrueNameType(response.data.getString("trueNameType"));
                        trueNameType = response.data.getString("trueNameType");
                        session.isPhoneReg = response.data.getString("isPhoneReg");
                        String token = response.data.getString("token");
                        CommonFunctionUtils.setSharePreferences(context, "token", token);
                        CommonFunctionUtils.setSharePreferences(context, "mobile", phone);
                        // Real-name status, kept in hasTrueName and in the result, is true when the
                        // trueName string is non-empty.
                        hasTrueName = !TextUtils.isEmpty(response.data.getString("trueName"));
                        loginResult.setTrueNameSwitch(!"0".equals(response.data.getString("trueNameSwitch")));
                        loginResult.setIsTrueName(hasTrueName);
                        loginResult.setOldUser(response.data.getInt("isOldUser") != 0);
                        isAdult = response.data.getInt("adult") != 0;
                        loginResult.setAdult(isAdult);
                        loginResult.setExtension(response.toString());
                        session.loginResult = loginResult;
                        try {
                            // Only the entry under key "0" of noticeHtml is used. If its sId is
                            // not already stored, the store is cleared and this notice inserted,
                            // so it holds only the newest notice. Errors here are caught
                            // separately and do not fail the login.
                            if (response.data.optJSONObject("noticeHtml") != null && response.data.optJSONObject("noticeHtml").optJSONObject("0") != null) {
                                JSONObject noticeObj = response.data.optJSONObject("noticeHtml").optJSONObject("0");
                                String content = noticeObj.getString("sContent");
                                String noticeId = noticeObj.getString("sId");
                                noticeStore = NoticeManager.getInstance(context);
                                noticeStore.open();
                                if (noticeStore.findById(noticeId) == null) {
                                    NoticeItem item = new NoticeItem();
                                    item.setId(noticeId);
                                    item.setContent(content);
                                    noticeStore.clear();
                                    noticeStore.insert(item);
                                }
                                noticeStore.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Saves the session's account list. lastAccount becomes its last element,
                        // and an empty list leaves lastAccount unchanged.
                        CommonFunctionUtils.setAccountListToSharePreferences(context, session.accountList);
                        if (!session.accountList.isEmpty()) {
                            session.lastAccount = session.accountList.get(session.accountList.size() - 1);
                        }
                        handler.sendEmptyMessage(1);
                    } else {
                        // popupWindow must be present in data. If it is missing, getString throws,
                        // and the error path runs with the generic text instead of the server's
                        // msg.
                        popupJson = response.data.getString("popupWindow");
                        errorMessage = msg;
                        handler.sendEmptyMessage(MSG_LOGIN_FAILED);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = "登录异常";
                    handler.sendEmptyMessage(MSG_LOGIN_ERROR);
                }
            }
        }).start();
    }

    /**
     * Clearing the field marks that no login is in progress any more.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Does nothing if a loading dialog already exists. Otherwise the progress dialog is built with
     * the entered phone number and a phone-login label.
     */
    private void showLoading() {
        if (loadingDialog != null) {
            return;
        }
        loadingDialog = new ProgressDialog(context, phoneInput.getText().toString().trim(), "手机登录...");
        loadingDialog.show();
    }

    public void onClick(View v) {
        if (v == sendCodeButton) {
            // Each failed check shows a toast and returns before any code is requested.
            if (isPhoneEmpty()) {
                Toast.makeText(context, "输入不能为空!", Toast.LENGTH_SHORT).show();
                return;
            }
            final String phone = phoneInput.getText().toString().trim();
            String phoneCheckError = validatePhone(phone);
            if (phoneCheckError != null) {
                Toast.makeText(context, phoneCheckError, Toast.LENGTH_SHORT).show();
                return;
            }
            // After a send starts, focus moves to the code field so the user can type the code.
            startCountdown(phone, false);
            authCodeInput.requestFocus();
        } else if (v == loginImage) {
            // Login needs the agreement flag set. Taps while a login is in flight are ignored.
            if (agreeChecked[0]) {
                if (loadingDialog != null) {
                    return;
                }
                doLogin();
            } else {
                Toast.makeText(context, "必须同意协议", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (v == agreeCheckImage) {
                // Flips the flag and swaps the checkbox image to match, then returns without
                // handling any other button.
                if (agreeChecked[0]) {
                    agreeCheckImage.setImageResource(uiUtils.getResourceId("com_hg6kw_acc_nochecked", "drawable"));
                    agreeChecked[0] = false;
                } else {
                    agreeCheckImage.setImageResource(uiUtils.getResourceId("com_hg6kw_acc_checked", "drawable"));
                    agreeChecked[0] = true;
                }
                return;
            }
            if (v == accountLoginButton) {
                ControlUI.getInstance().showView(context, ControlUI.LOGIN_TYPE.LOGIN);
            } else if (v == registerButton) {
                ControlUI.getInstance().showView(context, ControlUI.LOGIN_TYPE.REG);
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An SDK version code of 103 or higher hides the agreement checkbox and text. agreeChecked
        // then stays true, so login is not blocked.
        boolean shouldHideAgreement = SDKTools.getSdkVersionCode(context) >= 103;
        setContentView(uiUtils.getResourceId("com_6kwsdk_ui_login_phone", "layout"));
        phoneInput = findViewById(uiUtils.getResourceId("com_hg6kw_et_login_phone_phone", "id"));
        authCodeInput = findViewById(uiUtils.getResourceId("com_hg6kw_et_login_phone_auth", "id"));
        sendCodeButton = findViewById(uiUtils.getResourceId("com_hg6kw_bt_login_phone_auth", "id"));
        agreeCheckImage = findViewById(uiUtils.getResourceId("com_hg6kw_iv_login_phone_checked", "id"));
        loginImage = findViewById(uiUtils.getResourceId("com_hg6kw_iv_login_phone_login", "id"));
        accountLoginButton = findViewById(uiUtils.getResourceId("com_hg6kw_bt_login_phone_acc", "id"));
        registerButton = findViewById(uiUtils.getResourceId("com_hg6kw_bt_login_phone_register", "id"));
        sendCodeButton.setOnClickListener(this);
        agreementText = findViewById(uiUtils.getResourceId("com_hg6kw_tv_agreements", "id"));
        agreementText.init(context, "2");
        agreeCheckImage.setOnClickListener(this);
        if (shouldHideAgreement) {
            agreeCheckImage.setVisibility(View.GONE);
            agreementText.setVisibility(View.GONE);
        }
        loginImage.setOnClickListener(this);
        accountLoginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // Resumes any countdown still running. Poll mode never sends a code, so the null phone is
        // never used.
        startCountdown(null, true);
        logoImage = findViewById(uiUtils.getResourceId("iv_logo", "id"));
        if (ControlCenter.getInstance().getSession().logoSwitch.equals("close")) {
            logoImage.setVisibility(View.GONE);
        }
        setCancelable(false);
        // On dismiss, the countdown timer is stopped, the loading dialog closed and
        // registeredPhone cleared. codeSentTime is kept, so a new dialog still respects the
        // two-minute window.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                dismissLoading();
                ResourceCache.registeredPhone = "";
            }
        });
    }
}
