/*
 * Shows a progress window that cannot be cancelled and has no title; its layout, background, icon,
 * text colour and size all come from the current theme. Window features are set in the constructor
 * because requestFeature must come before any content is set, while the views are filled in
 * onCreate. The text is the account, a space, then the action: account "player01" with text
 * "logging in" shows "player01 logging in". dismissProgress lets a worker thread close it by
 * posting to the main thread.
 */
package com.cyvatix.sdk.inner.ui.register;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.sdk.inner.theme.ITheme;
import com.cyvatix.sdk.inner.theme.ThemeFactory;
import com.cyvatix.sdk.inner.ui.uiUtils;

/** The theme's progress view with the account and what is being done for it. */
public class ProgressDialog extends Dialog {
    private final String account;
    private final String text;

    public ProgressDialog(Context context, String account, String text) {
        super(context);
        this.account = account;
        this.text = text;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither the back key nor an outside tap can close it, so it stays up until it is
        // dismissed in code.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ITheme theme = ThemeFactory.get();
        setContentView(theme.getProgressLayout());
        // Ids are looked up by name in the game's package, not through generated R fields.
        findViewById(uiUtils.getResourceId("yj_ll_progress", "id")).setBackgroundResource(theme.getProgressBackground());
        ((ImageView) findViewById(uiUtils.getResourceId("yj_iv_progress", "id"))).setImageResource(theme.getProgressIcon());
        TextView message = findViewById(uiUtils.getResourceId("yj_tv_progress", "id"));
        message.setText(account + " " + text);
        message.setTextColor(getContext().getResources().getColor(theme.getProgressTextColor()));
        int[] size = theme.getProgressSize();
        // getProgressSize must return at least two entries, width then height, in pixels.
        getWindow().setLayout(size[0], size[1]);
    }

    /** May be called from any thread. */
    public void dismissProgress() {
        // Posting makes the dismiss run on the main thread whatever thread calls this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }
}
