/*
 * Sends signed HTTP POST requests to the SDK server for init, activation, login, account sign-in,
 * order creation, payment check, role submission and heartbeat. Each public method reads device
 * and channel values from the MergeSdkData singleton, SDKTools, OSUtils and CyvaTixApplication
 * into a fresh JSONObject and adds fields for its own call. It then builds a path of the form
 * endpoint/appId/channelId/subChannelId and signs the path text, the JSON text and the app key
 * joined together. The lower-cased signature is posted with the JSON through HttpUtils. The String
 * methods hand the raw response text back to the caller, while login and signIn turn it into an
 * SDKToken through parseLoginResult. The class holds no state of its own, so each request carries
 * whatever MergeSdkData holds at the moment of the call, including the token.
 */
package com.cyvatix.mergeSdk.merge.verify;

import android.text.TextUtils;

import com.cyvatix.mergeSdk.CyvaTixApplication;
import com.cyvatix.mergeSdk.merge.MergeSdkData;
import com.cyvatix.mergeSdk.merge.OSUtils;
import com.cyvatix.mergeSdk.merge.SDKTools;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.param.OrderParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.mergeSdk.merge.utils.HttpUtils;
import com.cyvatix.mergeSdk.merge.utils.SignUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerApi {

	//初始化
	public static String init(){
		// The emulator check runs before the try block, so an exception thrown here is not caught
		// by this method. The result is sent as the string "1" or "0", not as a boolean.
		boolean isEmulator = SDKTools.isEmulator(MergeSdkData.getInstance().getContext());
		String simulator = isEmulator ? "1" : "0";
		try {
			//初始化接口参数
			JSONObject jSONObject = new JSONObject();
			// This block of device fields is repeated in every method. The signature is computed
			// over this object's text, so nothing may be put into jSONObject after signing, or the
			// posted body would no longer match what was signed.
			jSONObject.put("udid", MergeSdkData.getInstance().getUdid());
			jSONObject.put("usSdkVersion", MergeSdkData.getInstance().getSdkVersion());
			jSONObject.put("usGameVersion", MergeSdkData.getInstance().getGameVersion());
			jSONObject.put("androidId", MergeSdkData.getInstance().getAndroidId());
			jSONObject.put("oaid", CyvaTixApplication.getOaid());
			jSONObject.put("imei",MergeSdkData.getInstance().getImei());
			jSONObject.put("brand", SDKTools.getBrand());
			jSONObject.put("model", SDKTools.getModel());
			jSONObject.put("networkType", MergeSdkData.getInstance().getNetworkType());
			jSONObject.put("mac", MergeSdkData.getInstance().getMac());
			jSONObject.put("isSimulator", simulator);
			jSONObject.put("mobileVersion", SDKTools.getVersion());
			jSONObject.put("isWifi", SDKTools.isWifi(MergeSdkData.getInstance().getContext()));
			jSONObject.put("romType", OSUtils.getCachedValue());
			jSONObject.put("sdkChannelID", MergeSdkData.getInstance().getSdkChannelId());
			jSONObject.put("subChannelID",MergeSdkData.getInstance().getSubChannelId());
			jSONObject.put("ua",MergeSdkData.getInstance().getUserAgent());

			// With appId 100, SDK channel "15" and sub-channel 2, the path is "usinit/100/15/2".
			// The same path text is both appended to the host and used as the first part of the
			// signed string.
			String initUrlPath = "usinit/" + MergeSdkData.getInstance().getAppId() + "/" + MergeSdkData.getInstance().getSdkChannelId() + "/" + MergeSdkData.getInstance().getSubChannelId();
			String initUrl = "https://usinit.game-sdk.example/" + initUrlPath;
			LogUtil.d("initUrl=====>" + initUrl);

			// The signed input is the path, the JSON text and the app key joined with no
			// separators. Lower-casing gives the signature the same casing whatever SignUtils
			// returns.
			String sign= SignUtils.sign(initUrlPath+jSONObject+MergeSdkData.getInstance().getAppKey()).toLowerCase();
			LogUtil.e("initSign=====>" +sign);
			LogUtil.e("initParams=====>" + jSONObject);

			// The raw response text goes back unparsed, and the caller must read it.
			String initResult = HttpUtils.httpPost(initUrl, jSONObject, sign);
			LogUtil.d("渠道信息 result:" + initResult);
			return initResult;

		} catch (Exception e) {
			e.printStackTrace();
			// Init returns null when any step above throws. Activate does the same through its
			// final return.
			return null;
		}
	}
	//激活
	public static String activate(){
		// Activate sends exactly the same fields as init, including usGameVersion. Only the
		// endpoint path and host differ.
		boolean isEmulator = SDKTools.isEmulator(MergeSdkData.getInstance().getContext());
		String simulator = isEmulator ? "1" : "0";
		try {
			//激活接口参数
			JSONObject jSONObject = new JSONObject();
			jSONObject.put("udid", MergeSdkData.getInstance().getUdid());
			jSONObject.put("usSdkVersion", MergeSdkData.getInstance().getSdkVersion());
			jSONObject.put("usGameVersion", MergeSdkData.getInstance().getGameVersion());
			jSONObject.put("androidId", MergeSdkData.getInstance().getAndroidId());
			jSONObject.put("oaid", CyvaTixApplication.getOaid());
			jSONObject.put("imei",MergeSdkData.getInstance().getImei());
			jSONObject.put("brand", SDKTools.getBrand());
			jSONObject.put("model", SDKTools.getModel());
			jSONObject.put("networkType", MergeSdkData.getInstance().getNetworkType());
			jSONObject.put("mac", MergeSdkData.getInstance().getMac());
			jSONObject.put("isSimulator", simulator);
			jSONObject.put("mobileVersion", SDKTools.getVersion());
			jSONObject.put("isWifi", SDKTools.isWifi(MergeSdkData.getInstance().getContext()));
			jSONObject.put("romType", OSUtils.getCachedValue());
			jSONObject.put("sdkChannelID", MergeSdkData.getInstance().getSdkChannelId());
			jSONObject.put("subChannelID",MergeSdkData.getInstance().getSubChannelId());
			jSONObject.put("ua",MergeSdkData.getInstance().getUserAgent());

			String activateUrlPath = "usactivate/" + MergeSdkData.getInstance().getAppId() + "/" + MergeSdkData.getInstance().getSdkChannelId() + "/" + MergeSdkData.getInstance().getSubChannelId();
			String activateUrl = "https://usactivate.game-sdk.example/" + activateUrlPath;
			LogUtil.d("activateUrl=====>" + activateUrl);

			String sign= SignUtils.sign(activateUrlPath+jSONObject+ MergeSdkData.getInstance().getAppKey()).toLowerCase();
			LogUtil.e("activateSign=====>" +sign);
			LogUtil.e("activateParams=====>" + jSONObject);

			return HttpUtils.httpPost(activateUrl, jSONObject,sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This line is reached only when the try block threw.
		return null;
	}
	//登录
	public static SDKToken login(String extension){
		// Login leaves out usGameVersion and adds the caller's extension string. The path uses the
		// login channel ids, while the body still carries the SDK channel ids.
		boolean isEmulator = SDKTools.isEmulator(MergeSdkData.getInstance().getContext());
		String simulator = isEmulator ? "1" : "0";
		try {
			JSONObject jSONObject = new JSONObject();
			jSONObject.put("udid", MergeSdkData.getInstance().getUdid());
			jSONObject.put("usSdkVersion", MergeSdkData.getInstance().getSdkVersion());
			jSONObject.put("androidId", MergeSdkData.getInstance().getAndroidId());
			jSONObject.put("oaid", CyvaTixApplication.getOaid());
			jSONObject.put("imei", MergeSdkData.getInstance().getImei());
			jSONObject.put("brand", SDKTools.getBrand());
			jSONObject.put("model", SDKTools.getModel());
			jSONObject.put("networkType", MergeSdkData.getInstance().getNetworkType());
			jSONObject.put("mac", MergeSdkData.getInstance().getMac());
			jSONObject.put("isSimulator", simulator);
			jSONObject.put("mobileVersion", SDKTools.getVersion());
			jSONObject.put("isWifi", SDKTools.isWifi(MergeSdkData.getInstance().getContext()));
			jSONObject.put("romType", OSUtils.getCachedValue());
			jSONObject.put("extension", extension);
			jSONObject.put("sdkChannelID", MergeSdkData.getInstance().getSdkChannelId());
			jSONObject.put("subChannelID", MergeSdkData.getInstance().getSubChannelId());
			jSONObject.put("ua",MergeSdkData.getInstance().getUserAgent());

			String loginUrlPath="uslogin/" + MergeSdkData.getInstance().getAppId() + "/" + MergeSdkData.getInstance().getLoginChannelId() + "/" + MergeSdkData.getInstance().getLoginSubChannelId();
			String loginUrl = "https://uslogin.game-sdk.example/" + loginUrlPath;
			LogUtil.d("usLoginUrl=====>" + loginUrl);

			String sign= SignUtils.sign(loginUrlPath+jSONObject+MergeSdkData.getInstance().getAppKey()).toLowerCase();
			LogUtil.e("usLoginParams=====>" + jSONObject);
			String loginResult= HttpUtils.httpPost(loginUrl, jSONObject,sign);

			// parseLoginResult turns a null, empty or failed response into an SDKToken, so login
			// never returns null.
			return parseLoginResult(loginResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This line is reached only on an exception before or during the post, and it gives the
		// same empty SDKToken as a missing response.
		return new SDKToken();
	}
	//账号密码登录
	public static SDKToken signIn(String inParams){
		// inParams must be JSON text with string keys "user" and "pwd". If either key is missing,
		// getString throws, and the method returns an empty SDKToken.
		boolean isEmulator = SDKTools.isEmulator(MergeSdkData.getInstance().getContext());
		String simulator = isEmulator ? "1" : "0";
		try {
			JSONObject params = new JSONObject(inParams);

			JSONObject jSONObject = new JSONObject();
			jSONObject.put("udid", MergeSdkData.getInstance().getUdid());
			jSONObject.put("usSdkVersion", MergeSdkData.getInstance().getSdkVersion());
			jSONObject.put("androidId", MergeSdkData.getInstance().getAndroidId());
			jSONObject.put("oaid",  CyvaTixApplication.getOaid());
			jSONObject.put("imei", MergeSdkData.getInstance().getImei());
			jSONObject.put("brand", SDKTools.getBrand());
			jSONObject.put("model", SDKTools.getModel());
			jSONObject.put("networkType", MergeSdkData.getInstance().getNetworkType());
			jSONObject.put("mac", MergeSdkData.getInstance().getMac());
			jSONObject.put("isSimulator", simulator);
			jSONObject.put("mobileVersion", SDKTools.getVersion());
			jSONObject.put("isWifi", SDKTools.isWifi(MergeSdkData.getInstance().getContext()));
			jSONObject.put("romType", OSUtils.getCachedValue());
			jSONObject.put("user",params.getString("user"));
			jSONObject.put("pwd",params.getString("pwd"));
			jSONObject.put("sdkChannelID", MergeSdkData.getInstance().getSdkChannelId());
			jSONObject.put("subChannelID", MergeSdkData.getInstance().getSubChannelId());
			jSONObject.put("ua",MergeSdkData.getInstance().getUserAgent());

			String loginUrlPath="ussignin/" + MergeSdkData.getInstance().getAppId() + "/" + MergeSdkData.getInstance().getLoginChannelId() + "/" + MergeSdkData.getInstance().getLoginSubChannelId();
			String loginUrl = "https://ussignin.game-sdk.example/" + loginUrlPath;
			LogUtil.d("usSignInUrl=====>" + loginUrl);

			// The signature covers the real password, because it is computed over the unmasked
			// object that is posted.
			String sign= SignUtils.sign(loginUrlPath+jSONObject+MergeSdkData.getInstance().getAppKey()).toLowerCase();
			//日志中不输出密码
			JSONObject logParams = new JSONObject(jSONObject.toString());
			logParams.put("pwd", "***");
			LogUtil.e("usSignInParams=====>" + logParams);
			String loginResult = HttpUtils.httpPost(loginUrl, jSONObject, sign);

			return parseLoginResult(loginResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new SDKToken();
	}
	//支付校验
	public static String checkPay(String checkPId,int resultCode){
		// checkPay sends no usGameVersion. Its body carries the order id together with an
		// extension that is always present, even if empty.
		boolean isEmulator = SDKTools.isEmulator(MergeSdkData.getInstance().getContext());
		String simulator = isEmulator ? "1" : "0";
		StringBuilder checkPayUrlParam = new StringBuilder();
		String result="";
		try {
			JSONObject jSONObject = new JSONObject();
			// The channel check compares the string SDK channel id with "15" and the integer pay
			// channel id with 15. Both must match before the nested extension is built.
			if("15".equals(MergeSdkData.getInstance().getSdkChannelId())&& 15 ==MergeSdkData.getInstance().getPayChannelId()){
				JSONObject payJson = new JSONObject();
				payJson.put("payState",resultCode);
				payJson.put("ysdkLoginData",MergeSdkData.getInstance().getYsdkLoginData());
				// The extension is stored as JSON text inside the body, not as a nested object,
				// for example "{\"payState\":0,\"ysdkLoginData\":...}" when resultCode is 0.
				jSONObject.put("extension", payJson.toString());
			}else {
				// For every other channel the key is still sent, with an empty string as its
				// value.
				jSONObject.put("extension", "");
			}

			jSONObject.put("udid", MergeSdkData.getInstance().getUdid());
			jSONObject.put("androidId", MergeSdkData.getInstance().getAndroidId());
			jSONObject.put("oaid", CyvaTixApplication.getOaid());
			jSONObject.put("imei", MergeSdkData.getInstance().getImei());
			jSONObject.put("brand", SDKTools.getBrand());
			jSONObject.put("model", SDKTools.getModel());
			jSONObject.put("networkType", MergeSdkData.getInstance().getNetworkType());
			jSONObject.put("mac", MergeSdkData.getInstance().getMac());
			jSONObject.put("isSimulator", simulator);
			jSONObject.put("mobileVersion", SDKTools.getVersion());
			jSONObject.put("isWifi", SDKTools.isWifi(MergeSdkData.getInstance().getContext()));
			jSONObject.put("romType", OSUtils.getCachedValue());
			jSONObject.put("usSdkVersion", MergeSdkData.getInstance().getSdkVersion());
			jSONObject.put("sdkChannelID", MergeSdkData.getInstance().getSdkChannelId());
			jSONObject.put("subChannelID", MergeSdkData.getInstance().getSubChannelId());
			jSONObject.put("orderID", checkPId);
			jSONObject.put("ua",MergeSdkData.getInstance().getUserAgent());




			// Unlike the other calls, the path uses the check-pay channel ids, so the server can
			// route the check apart from the order call.
			String checkPayUrlPath = "uscheckpay/" + MergeSdkData.getInstance().getAppId() + "/" + MergeSdkData.getInstance().getCheckPayChannelId() + "/" + MergeSdkData.getInstance().getCheckPaySubChannelId();
			String checkPayUrl = "https://uscheckpay.game-sdk.example/" +checkPayUrlPath;
			LogUtil.d("usCheckPayUrl=====>" + checkPayUrl);
			// The StringBuilder builds the same path + JSON + app key string that the other
			// methods build with the + operator.
			checkPayUrlParam.append(checkPayUrlPath).append(jSONObject).append(MergeSdkData.getInstance().getAppKey());
			String checkPaySign=SignUtils.sign(checkPayUrlParam.toString()).toLowerCase();
			LogUtil.e("usCheckPayUrlParams=====>" + jSONObject);
			result = HttpUtils.httpPost(checkPayUrl, jSONObject,checkPaySign);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			// If an exception is thrown before the post finishes, the method returns the empty
			// string set at the start, not null.
			return result;
		}

	}

	//下单
	public static String pay(OrderParams orderParams){
		// The pay call sends the order in full: item count, unit money, total, product, role and
		// server data, plus a notify URL and a free-form extension from OrderParams.
		boolean isEmulator = SDKTools.isEmulator(MergeSdkData.getInstance().getContext());
		String simulator = isEmulator ? "1" : "0";
		LogUtil.e("orderParams=====>" +orderParams);
		try {
			JSONObject jSONObject = new JSONObject();
			jSONObject.put("udid", MergeSdkData.getInstance().getUdid());
			jSONObject.put("usSdkVersion", MergeSdkData.getInstance().getSdkVersion());
			jSONObject.put("androidId", MergeSdkData.getInstance().getAndroidId());
			jSONObject.put("oaid",  CyvaTixApplication.getOaid());
			jSONObject.put("imei", MergeSdkData.getInstance().getImei());
			jSONObject.put("brand", SDKTools.getBrand());
			jSONObject.put("model", SDKTools.getModel());
			jSONObject.put("networkType", MergeSdkData.getInstance().getNetworkType());
			jSONObject.put("mac", MergeSdkData.getInstance().getMac());
			jSONObject.put("isSimulator", simulator);
			jSONObject.put("mobileVersion", SDKTools.getVersion());
			jSONObject.put("isWifi", SDKTools.isWifi(MergeSdkData.getInstance().getContext()));
			jSONObject.put("romType", OSUtils.getCachedValue());
			jSONObject.put("sdkChannelID", MergeSdkData.getInstance().getSdkChannelId());
			jSONObject.put("subChannelID",MergeSdkData.getInstance().getSubChannelId());

			jSONObject.put("uid",orderParams.getUid());
			jSONObject.put("nums", orderParams.getNums());
			jSONObject.put("money", orderParams.getMoney());
			//交易 总额
			jSONObject.put("total", orderParams.getTotal());
			jSONObject.put("payLevel", orderParams.getPayLevel());
			jSONObject.put("gameOrder", orderParams.getGameOrder());
			jSONObject.put("productID", orderParams.getProductID());
			jSONObject.put("productName", orderParams.getProductName());

			jSONObject.put("roleID", orderParams.getRoleID());
			jSONObject.put("roleName", orderParams.getRoleName());
			jSONObject.put("roleLevel",orderParams.getRoleLevel());
			jSONObject.put("serverID", orderParams.getServerID());
			jSONObject.put("serverName", orderParams.getServerName());

			// The token comes from MergeSdkData and not from orderParams, so it is whatever
			// session token is stored when the order is placed.
			jSONObject.put("token", MergeSdkData.getInstance().getToken());
			jSONObject.put("notifyUrl", orderParams.getNotifyUrl());
			jSONObject.put("extension", orderParams.getExtension());
            jSONObject.put("ua", MergeSdkData.getInstance().getUserAgent());
            // The extra login data is added only when the SDK channel string is "15" and the login
            // channel id is 15. checkPay makes a similar check on the pay channel id instead.
            if ("15".equals(MergeSdkData.getInstance().getSdkChannelId()) && 15 == MergeSdkData.getInstance().getLoginChannelId()) {
                jSONObject.put("ysdkLoginData", orderParams.getYsdkLoginData());
            }

			// The path uses the pay channel ids, for example "uspay/100/7/0" for appId 100, pay
			// channel 7 and pay sub-channel 0.
			String orderUrlPath = "uspay/" + MergeSdkData.getInstance().getAppId() + "/" + MergeSdkData.getInstance().getPayChannelId() + "/" + MergeSdkData.getInstance().getPaySubChannelId();
			String orderUrl = "https://uspay.game-sdk.example/" + orderUrlPath;
			LogUtil.d("usPayUrl=====>" + orderUrl);

			String sign= SignUtils.sign(orderUrlPath+jSONObject+MergeSdkData.getInstance().getAppKey()).toLowerCase();
			return HttpUtils.httpPost(orderUrl, jSONObject,sign);

		}catch (Exception e) {
			e.printStackTrace();
			// On an exception the caller gets this fixed failure text in place of a server
			// response. It is not JSON and not null.
			return "下单失败..";
		}
	}

	/**
	 * Turns a login response into an SDKToken. A success must carry code 1; the fields under
	 * "data" fill the token, and any missing field gets a default value.
	 */
	private static SDKToken parseLoginResult(String result) {
		// A null or empty response yields an empty token made by the no-argument constructor,
		// which is the same result as a JSON parse error.
		if (result == null || TextUtils.isEmpty(result)) {
			return new SDKToken();
		}
		try {
			JSONObject json = new JSONObject(result);
			// A missing "code" defaults to 0, so a response without it counts as a failure.
			int code =json.optInt("code", 0);
			if (code != 1) {
				String msg = json.optString("msg", "验证异常");
				LogUtil.e("auth failed. state = "+code+"; msg = "+msg);
				// On failure the token is built from the server's message alone, or from the
				// default text when "msg" is absent.
				return new SDKToken(msg);
			}
			JSONObject data = json.optJSONObject("data");
			// The arguments must stay in this order, which the constructor expects. Missing ids
			// become "0", missing names and the token become "", and missing times and flags
			// become 0.
			return new SDKToken(data.optString("channelId", "0"), data.optString("userID", "0"),
					data.optString("sdkUserID", "0"), data.optString("username", ""),
					data.optString("sdkUserName", ""), data.optString("token", ""),
					data.optInt("loginTime", 0), data.optInt("regTime", 0),
					data.optInt("isReg", 0), data.optInt("isNextDayLogin", 0),
					data.optString("extension", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This line is reached only when the response text is not valid JSON.
		return new SDKToken();
	}


	//提交角色信息
	public static String submitRoleInfo(UserExtraData data) {
		boolean isEmulator = SDKTools.isEmulator(MergeSdkData.getInstance().getContext());
		String simulator = isEmulator ? "1" : "0";
		//合作方ID 同一uid
		data.setUserID(MergeSdkData.getInstance().getUid());
		// The failure text is returned only if something throws. Otherwise the raw response
		// replaces it.
		String result="提交角色信息失败!!";
		try {
			JSONObject jSONObject = new JSONObject();
			jSONObject.put("udid", MergeSdkData.getInstance().getUdid());
			jSONObject.put("usSdkVersion", MergeSdkData.getInstance().getSdkVersion());
			jSONObject.put("androidId", MergeSdkData.getInstance().getAndroidId());
			jSONObject.put("oaid", CyvaTixApplication.getOaid());
			jSONObject.put("imei", MergeSdkData.getInstance().getImei());
			jSONObject.put("brand", SDKTools.getBrand());
			jSONObject.put("model", SDKTools.getModel());
			jSONObject.put("networkType", MergeSdkData.getInstance().getNetworkType());
			jSONObject.put("mac", MergeSdkData.getInstance().getMac());
			jSONObject.put("isSimulator", simulator);
			jSONObject.put("mobileVersion", SDKTools.getVersion());
			jSONObject.put("isWifi", SDKTools.isWifi(MergeSdkData.getInstance().getContext()));
			jSONObject.put("romType", OSUtils.getCachedValue());
			jSONObject.put("sdkChannelID", MergeSdkData.getInstance().getSdkChannelId());
			jSONObject.put("subChannelID", MergeSdkData.getInstance().getSubChannelId());
			jSONObject.put("token", MergeSdkData.getInstance().getToken());
			jSONObject.put("dataType",  data.getDataType());
			//合作方ID 同一uid
			jSONObject.put("userID",  data.getUserID());
			jSONObject.put("payLevel", data.getPayLevel());
			jSONObject.put("roleID",  data.getRoleID());
			jSONObject.put("roleName",  data.getRoleName());
			jSONObject.put("roleLevel",  data.getRoleLevel());
			jSONObject.put("roleCreateTime",  data.getRoleCTime());
			jSONObject.put("serverID", data.getServerID());
			jSONObject.put("serverName", data.getServerName());
			jSONObject.put("ua",MergeSdkData.getInstance().getUserAgent());

			String userRoleUrlPath="";
			//按渠道类型选择路径中的渠道ID
			if (MergeSdkData.getInstance().isSdkChannel()) {
				userRoleUrlPath="usrole/" + MergeSdkData.getInstance().getAppId() + "/" + MergeSdkData.getInstance().getSdkChannelId() + "/" + MergeSdkData.getInstance().getSubChannelId();
			} else {
				userRoleUrlPath="usrole/" + MergeSdkData.getInstance().getAppId() + "/" + MergeSdkData.getInstance().getLoginChannelId() + "/" + MergeSdkData.getInstance().getLoginSubChannelId();
			}

			String userRoleUrl = "https://usrole.game-sdk.example/" + userRoleUrlPath;
			LogUtil.d("usRoleUrl=====>" + userRoleUrl);
			String sign=SignUtils.sign(userRoleUrlPath+jSONObject+MergeSdkData.getInstance().getAppKey()).toLowerCase();
			LogUtil.e("usRoleParams=====>" + jSONObject);
			result= HttpUtils.httpPost(userRoleUrl,jSONObject,sign);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
	}


	//心跳接口
	public static String heartbeat(UserExtraData data) {
		boolean isEmulator = SDKTools.isEmulator(MergeSdkData.getInstance().getContext());
		String simulator = isEmulator ? "1" : "0";

		try {
			JSONObject jSONObject = new JSONObject();
			// data may be null, in which case the server, role and pay-level fields are left out
			// and only the session and device fields are sent.
			if(data!=null){
				jSONObject.put("serverID", data.getServerID());
				jSONObject.put("serverName", data.getServerName());

				jSONObject.put("roleID", data.getRoleID());
				jSONObject.put("roleName", data.getRoleName());
				jSONObject.put("roleLevel", data.getRoleLevel());
				jSONObject.put("payLevel", data.getPayLevel());
			}
			//合作方ID 同一uid
			jSONObject.put("uid", MergeSdkData.getInstance().getUid());
			jSONObject.put("token", MergeSdkData.getInstance().getToken());
			// Every heartbeat reports a fixed interval value of 60. Nothing in this method times
			// or repeats the call.
			jSONObject.put("times", 60);
			jSONObject.put("ua", MergeSdkData.getInstance().getUserAgent());
			// This device block has no udid, usSdkVersion, sdkChannelID or subChannelID, unlike
			// the other requests.
			jSONObject.put("androidId", MergeSdkData.getInstance().getAndroidId());
			jSONObject.put("oaid",  CyvaTixApplication.getOaid());
			jSONObject.put("imei", MergeSdkData.getInstance().getImei());
			jSONObject.put("brand", SDKTools.getBrand());
			jSONObject.put("model", SDKTools.getModel());
			jSONObject.put("networkType", MergeSdkData.getInstance().getNetworkType());
			jSONObject.put("mac", MergeSdkData.getInstance().getMac());
			jSONObject.put("isSimulator", simulator);
			jSONObject.put("mobileVersion", SDKTools.getVersion());
			jSONObject.put("isWifi", SDKTools.isWifi(MergeSdkData.getInstance().getContext()));
			jSONObject.put("romType", OSUtils.getCachedValue());


            StringBuilder heartbeatUrlParam = new StringBuilder();
            String heartbeatUrlPath="";
            // The same rule as submitRoleInfo picks SDK or login channel ids for the "pong" path,
            // which is posted to the event host.
            if (MergeSdkData.getInstance().isSdkChannel()) {
                heartbeatUrlPath="pong/" + MergeSdkData.getInstance().getAppId() + "/" + MergeSdkData.getInstance().getSdkChannelId() + "/" + MergeSdkData.getInstance().getSubChannelId();
            } else {
                heartbeatUrlPath="pong/" + MergeSdkData.getInstance().getAppId() + "/" + MergeSdkData.getInstance().getLoginChannelId() + "/" + MergeSdkData.getInstance().getLoginSubChannelId();
            }

			String heartbeatUrl = "https://usevent.game-sdk.example/" + heartbeatUrlPath;
			LogUtil.d("upHeart=====>" + heartbeatUrl);
			heartbeatUrlParam.append(heartbeatUrlPath).append(jSONObject).append(MergeSdkData.getInstance().getAppKey());
			String heartbeatSign=SignUtils.sign(heartbeatUrlParam.toString()).toLowerCase();
			LogUtil.e("upHeart=====>" + jSONObject);
			return HttpUtils.httpPost(heartbeatUrl, jSONObject,heartbeatSign);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception yields this fixed failure text instead of a server response.
			return "上报心跳接口失败!!";
		}
	}

    //下单
    public static String submitOrder(OrderParams orderParams){
        // submitOrder sends the whole order as the single value returned by getMergeOrder, instead
        // of the separate fields that pay sends, and it goes to the "usorder" endpoint.
        boolean isEmulator = SDKTools.isEmulator(MergeSdkData.getInstance().getContext());
        String simulator = isEmulator ? "1" : "0";
        LogUtil.e("orderInfoParams:" +orderParams);
        try {
            JSONObject jSONObject = new JSONObject();

            jSONObject.put("udid", MergeSdkData.getInstance().getUdid());
            jSONObject.put("usSdkVersion", MergeSdkData.getInstance().getSdkVersion());
            jSONObject.put("androidId", MergeSdkData.getInstance().getAndroidId());
            jSONObject.put("oaid",  CyvaTixApplication.getOaid());
            jSONObject.put("imei", MergeSdkData.getInstance().getImei());
            jSONObject.put("brand", SDKTools.getBrand());
            jSONObject.put("model", SDKTools.getModel());
            jSONObject.put("networkType", MergeSdkData.getInstance().getNetworkType());
            jSONObject.put("mac", MergeSdkData.getInstance().getMac());
            jSONObject.put("isSimulator", simulator);
            jSONObject.put("mobileVersion", SDKTools.getVersion());
            jSONObject.put("isWifi", SDKTools.isWifi(MergeSdkData.getInstance().getContext()));
            jSONObject.put("romType", OSUtils.getCachedValue());
            jSONObject.put("sdkChannelID", MergeSdkData.getInstance().getSdkChannelId());
            jSONObject.put("subChannelID",MergeSdkData.getInstance().getSubChannelId());
            jSONObject.put("token", MergeSdkData.getInstance().getToken());

            jSONObject.put("orderInfo", orderParams.getMergeOrder());
            jSONObject.put("ua", MergeSdkData.getInstance().getUserAgent());
            // The same channel-15 test as pay adds the extra login data from orderParams.
            if ("15".equals(MergeSdkData.getInstance().getSdkChannelId()) && 15 == MergeSdkData.getInstance().getLoginChannelId()) {
                jSONObject.put("ysdkLoginData", orderParams.getYsdkLoginData());
            }

            // As in pay, the path uses the pay channel ids.
            String orderUrlPath = "usorder/" + MergeSdkData.getInstance().getAppId() + "/" + MergeSdkData.getInstance().getPayChannelId() + "/" + MergeSdkData.getInstance().getPaySubChannelId();
            String orderUrl = "https://usorder.game-sdk.example/" + orderUrlPath;
            LogUtil.d("usOrderUrl=====>" + orderUrl);

            String sign= SignUtils.sign(orderUrlPath+jSONObject+MergeSdkData.getInstance().getAppKey()).toLowerCase();
            return HttpUtils.httpPost(orderUrl, jSONObject,sign);

        }catch (Exception e) {
            e.printStackTrace();
            // On an exception this returns the same failure text as pay, so a caller cannot tell
            // from the text which of the two order calls failed.
            return "下单失败..";
        }
    }

}
