/*
 * Starts a payment through CyvaTixPaySDK and relays its callbacks to the shared absSDK instance.
 * is6kwanPay converts the order in PayParams to strings, initializes the payment SDK with the app
 * id and login key, installs a listener, then calls wdPay. Pay results reach absSDK.onPayResult,
 * either at once or after a delayed server check, and result codes reach absSDK.onResult after
 * remapping.
 */
package com.cyvatix.mergeSdk.merge.task;

import android.content.Context;
import android.os.Handler;

import com.cyvatix.mergeSdk.merge.base.absSDK;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.verify.SDKVerify;
import com.cyvatix.sdk.pay.CyvaTixPayListener;
import com.cyvatix.sdk.pay.CyvaTixPaySDK;
import com.cyvatix.sdk.inner.base.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

public class Do6kwanPay {
    private Context mContext;
    private PayParams payParams;
    private String appid;
    private String cpLoginKey;
    private String cpPayKey;
    /**
     * The registration flag and time are passed unchanged as the first two wdPay arguments.
     */
    private int regTime;
    private String isReg6k;

    public Do6kwanPay(Context mContext, String isReg6k, int regTime, PayParams payParams,
                      String appid, String cpLoginKey, String cpPayKey) {
        this.mContext = mContext;
        this.payParams = payParams;
        this.appid = appid;
        this.cpLoginKey = cpLoginKey;
        this.cpPayKey = cpPayKey;
        this.regTime = regTime;
        this.isReg6k = isReg6k;
    }

    public void is6kwanPay() {

        LogUtil.e("6kPayParams=====>" + payParams);

        // Multiplying buy count by unit price gives the total; the empty-string prefix turns it
        // into text, so for integer values 3 and 6 the price is "18".
        String price = "" + payParams.getBuyNum() * payParams.getPrice();
        String serverName = payParams.getServerName();
        String serverID = "" + payParams.getServerID();
        String userName = "" + payParams.getUserName();
        LogUtil.e("userName=====>" + userName);
        String roleName = payParams.getRoleName();
        String roleID = payParams.getRoleID();
        String roleLevel = "" + payParams.getRoleLevel();
        String goodsName = payParams.getProductName();
        String goodsID = payParams.getProductID();
        String cpOrder = payParams.getOrderID();
        String extendstr = payParams.getExtension();
        CyvaTixPaySDK pay = CyvaTixPaySDK.getInstance();
        // Initialization and listener registration happen on every call, before wdPay.
        pay.wdInital(mContext, appid, cpLoginKey);
        pay.wdSetListener(new CyvaTixPayListener() {

            @Override
            public void onInit() {

            }

            @Override
            public void onLoginResult(LoginResult loginResult) {

            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onIDVerification() {
                LogUtil.e("onIDVerification......");
            }

            @Override
            public void onEnterGameResult() {

            }

            @Override
            public void onPayResult(String msg) {
                // Only merge channel "15" verifies the payment with the server; every other
                // channel reports an empty result at once, and msg is not passed on in either
                // branch.
                if (("15").equals(absSDK.getInstance().getMergeChannel())) {

                    // The check runs 3000 ms later on the looper of the thread running this
                    // callback; the server is asked on a worker thread, and the answer is
                    // handled back on that looper.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final String answer = SDKVerify.payNotify(
                                            absSDK.getInstance().getOrderID_6k(), 0);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Unwraps JSON that arrives as quoted strings: {"d":"{\"a\":1}"}
                                            // loses its backslashes to give {"d":"{"a":1}"}, then the quote before
                                            // { and after } is dropped, giving {"d":{"a":1}}.
                                            String s = answer.replaceAll("\\\\", "").replaceAll("\"\\{", "\\{")
                                                    .replaceAll("\\}\"", "\\}");
                                            JSONObject o;
                                            try {
                                                o = new JSONObject(s);
                                                int code = o.optInt("code", 0);
                                                // A code of 1 passes the whole cleaned response on; any
                                                // other code, or a missing one, which defaults to 0, passes an
                                                // empty string.
                                                if (code == 1) {
                                                    absSDK.getInstance().onPayResult(s, 0);
                                                } else {
                                                    absSDK.getInstance().onPayResult("", 0);
                                                }
                                            } catch (JSONException e) {
                                                // On a parse failure the error is printed and absSDK
                                                // receives the empty result, as for a failed check.
                                                e.printStackTrace();
                                                absSDK.getInstance().onPayResult("", 0);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    }, 3000);

                } else {
                    absSDK.getInstance().onPayResult("", 0);
                }

            }

            @Override
            public void onResult(int code, String msg) {
                // SDK codes -1 to -4 are remapped to -10, -30, -50 and -70 respectively; any other
                // code is forwarded unchanged.
                switch (code) {
                    case -1:
                        absSDK.getInstance().onResult(-10, msg);
                        break;
                    case -2:
                        absSDK.getInstance().onResult(-30, msg);
                        break;
                    case -3:
                        absSDK.getInstance().onResult(-50, msg);
                        break;
                    case -4:
                        absSDK.getInstance().onResult(-70, msg);
                        break;
                    default:
                        absSDK.getInstance().onResult(code, msg);
                        break;
                }

            }
        });

        pay.wdPay(isReg6k, regTime, price,
                userName, serverName, serverID,
                roleName, roleID, roleLevel, goodsName, goodsID, cpOrder, extendstr);
    }

}
