/*
 * Builds a borderless dialog on a transparent window, sized by uiUtils.initLayout. The constructor
 * runs the sizing and copies the result, and show applies it.
 */
package com.cyvatix.sdk.inner.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/** A dialog built in code, sized by uiUtils.initLayout for its type. */
public class BaseDialog extends Dialog {
    public enum TYPE {
        NOTICE
    }

    protected Context dialogContext;
    protected int dialogWidth;
    protected int dialogHeight;

    public BaseDialog(TYPE type, Context context) {
        super(context);
        dialogContext = context;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Each TYPE name must also be a uiUtils.LAYOUT name, or valueOf throws; NOTICE is in both.
        uiUtils.initLayout(uiUtils.LAYOUT.valueOf(type.name()), context);
        // Copied now because the next initLayout call overwrites the shared ResourceCache sizes.
        dialogWidth = ResourceCache.dialogWidth;
        dialogHeight = ResourceCache.dialogHeight;
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show, so the computed size replaces the window's default layout.
        getWindow().setLayout(dialogWidth, dialogHeight);
    }
}
