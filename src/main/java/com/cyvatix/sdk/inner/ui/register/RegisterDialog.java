/*
 * Shows a progress dialog while a background thread calls the register service, then handles the
 * outcome on the handler's thread. The worker stores the server message and popup JSON in shared
 * fields, then posts code 1 for success, 2 for a rejected registration or 3 for an exception. The
 * handler always closes the current dialog first. Success marks the session as registered and
 * reports the account; a rejection may show a popup; every other outcome reopens the register
 * login screen and reports -2.
 */
package com.cyvatix.sdk.inner.ui.register;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.cyvatix.sdk.inner.model.ApiResponse;
import com.cyvatix.sdk.inner.base.GameSession;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.service.UserService;
import com.cyvatix.sdk.inner.utils.StoragePaths;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterDialog extends ProgressDialog {
	/**
	 * Written by the worker thread before it posts its message; it stays "" if the call fails
	 * before the message is read.
	 */
	private String resultMessage = "";
	private Context context;
	private String username;
	private String password;
	private String popupJson = "";

	public RegisterDialog(Context context, String account, String password) {
		super(context, account, "正在注册...");
		this.context = context;
		this.username = account;
		this.password = password;
	}

	/**
	 * Created without a looper argument, so it runs on the looper of the thread that builds the
	 * dialog, which keeps the UI calls off the worker thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			ControlUI.getInstance().closeCurrentDialog();
			GameSession session = ControlCenter.getInstance().getSession();
			if(msg.what == 1){
				session.registered = true;
				ControlUI.getInstance().onRegisterSuccess(username, password);
				if(session.baiduEnabled){
					BaiduAction.logAction("REGISTER");
				}
			}else{
				// For code 2, the cached file is deleted and the credentials are kept on the
				// session. If popupJson has a non-empty "title", a popup replaces the login screen
				// and the -2 notice. Invalid JSON leaves popup null and falls through, as does code
				// 3.
				if(msg.what == 2){
					clearCache();
					session.account = username;
					session.password = password;

					JSONObject popup = null;
					try {
						popup = new JSONObject(popupJson);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String title = popup == null ? null : popup.optString("title");
					if(!TextUtils.isEmpty(title)){
						ControlUI.getInstance().showPopup("2", title, resultMessage);
						return;
					}
				}
				ControlUI.getInstance().showView(context, ControlUI.LOGIN_TYPE.REG);
				ControlCenter.getInstance().notifyResult(-2, resultMessage);
			}
		};
	};

	/***
	 * 删除缓存文件
	 */
	private void clearCache(){
		File file = new File(StoragePaths.cacheFilePath);
		if(file.exists() && file.isFile()){
			file.delete();
		}
	}

	public class RegisterThread extends Thread {

		private String account;
		private String password;
		private Context context;

		public RegisterThread(Context context, String account, String password) {
			this.account = account;
			this.password = password;
			this.context = context;
		}

		@Override
		public void run() {

			try {
				// Uses the dialog's own username and password, not the thread's fields.
				ApiResponse response = new UserService().register(username, RegisterDialog.this.password);
				LogUtil.d("reg result:" + response.toString());
				int code = response.result.getInt("code");
				resultMessage = response.result.getString("msg");
				if (code == 1) {
					ControlCenter.getInstance().getSession().lastLoginData = null;
					handler.sendEmptyMessage(1);
				}else{
					// A rejection without a "popupWindow" entry throws here and is reported as
					// code 3 instead of 2.
					popupJson = response.data.getString("popupWindow");
					handler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(3);
			}
			// Runs after every outcome, including exceptions, so the progress indicator is always
			// dismissed.
			RegisterDialog.this.dismissProgress();
		}
	}

	public void startRegister(Context context, String account, String password) {
		new RegisterThread(context, account, password).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration starts as soon as the dialog is created; each onCreate starts a new thread.
		startRegister(context, username, password);

	}
}
