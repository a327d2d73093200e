/*
 * Full-screen dialog holding a WebView built in code, which loads the URL given to the
 * constructor. The http and https links the page follows load in the same view. Other schemes and
 * downloads go to the system as ACTION_VIEW intents. Every intercepted navigation schedules the
 * dialog to dismiss itself one second later. SSL errors cancel the load, and other load errors
 * hide the page and let the back key close the dialog.
 */
package com.cyvatix.sdk.inner.ui.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.ui.uiUtils;

public class WebDialog extends Dialog {

	private Context context;
	private WebView webView;
	private String url;

	public WebDialog(Context context, String url) {
		super(context);
		this.context = context;
		this.url = url;
		// requestFeature must come before any content is set, so it is done here in the
		// constructor rather than in onCreate. ColorDrawable(Color.TRANSPARENT) makes the window background fully
		// transparent.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private RelativeLayout createLayout(Context context) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		RelativeLayout layout = (RelativeLayout) uiUtils.createLayout(context,
				uiUtils.LAYOUT.RELATIVELAYOUT, params);
		LinearLayout content = new LinearLayout(context);
		// 0xf0ffffff is white with alpha 0xf0, nearly opaque behind the page.
		content.setBackgroundColor(0xf0ffffff);
		webView = new WebView(context);
		content.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		layout.addView(content);
		return layout;
	}

	private void configureWebView(WebView web) {
		web.setBackgroundColor(Color.TRANSPARENT);
		web.requestFocus();
		web.setVerticalScrollBarEnabled(true);
		web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		web.setVisibility(View.VISIBLE);
		web.getSettings().setUseWideViewPort(true);
		web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		web.getSettings().setSupportZoom(true);
		web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setJavaScriptEnabled(true);  
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setAllowContentAccess(true);
        web.getSettings().setAllowFileAccess(true);

		// Downloads are not saved in the dialog. The URL goes out as an ACTION_VIEW intent aimed
		// at the stock browser activity, or at whatever handles it where that activity is absent;
		// any failure is only logged.
		web.setDownloadListener(new DownloadListener() {

			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				Uri uri = null;
				try {
					uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.setClassName("com.android.browser",
							"com.android.browser.BrowserActivity");
					if (webView.getContext().getPackageManager().resolveActivity(intent, 0) == null) {
						intent.setComponent(null);
					}
					webView.getContext().startActivity(intent);
				} catch (Exception e) {
					LogUtil.e("DownLoadEorror:"+e.toString());
				}

			}
		});

		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			


			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				// On a load error the page is hidden, leaving the translucent container on screen,
				// which the back key then closes.
				webView.setVisibility(View.GONE);
				setCancelable(true);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// The load is cancelled on every SSL error.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.d("WebView:"+url);
				if(url.startsWith("http:") || url.startsWith("https:") ) {
					view.loadUrl(url);
				}else{
					 Intent intent;
					try {
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	                    webView.getContext().startActivity(intent);
					} catch (Exception e) {
						LogUtil.e("LoadUrlError:"+e.toString());
					}
					
				}
				// Handler() binds to the calling thread's looper. WebViewClient callbacks arrive
				// on the UI thread, so the delayed dismiss runs there.
				new Handler().postDelayed(new Runnable(){
					
					@Override
					public void run() {
						WebDialog.this.dismiss();
						
					}
					
				},1000);
			
				return true;
			}

			
		});
		web.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onCloseWindow(WebView view) {
				super.onCloseWindow(view);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}

		});

	}

	/**
	 * webView exists only after createLayout, so calling this before onCreate throws
	 * NullPointerException.
	 */
	public void loadUrl() {
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		RelativeLayout layout = createLayout(context);

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		setContentView(layout, layoutParams);
		// The settings and clients are installed before the request starts.
		configureWebView(webView);
		loadUrl();
		// Back press and outside touch cannot close the dialog until a load error. It closes
		// through the delayed dismiss or a call from outside.
		setCancelable(false);
	}

	@Override
	public void show() {
		// Sizing comes after super.show so it overrides what the window got when it was created.
		// Clearing the decor padding lets the content reach the screen edges.
		super.show();
		
		Window window = getWindow();
		window.getDecorView().setPadding(0,0,0,0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.FILL_PARENT;
		lp.height = ViewGroup.LayoutParams.FILL_PARENT;
		window.setAttributes(lp);
	}

}
