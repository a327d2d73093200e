package com.cyvatix.sdk.inner.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvatix.sdk.inner.platform.ControlCenter;

/** Resource lookup by name and the views and sizes of the screens built in code. */
public class uiUtils {
    public enum LAYOUT {
        NOTICE, RELATIVELAYOUT, LINEARLAYOUT, FRAMELAYOUT
    }

    private static final String[] IMAGES = {"qiqu_notice", "qiqu_cb_checked", "qiqu_cb_unchecked",
            "qiqu_close", "qiqu_ll_alipay", "qiqu_ll_alipay_enable", "qiqu_ll_wechatpay",
            "qiqu_ll_wechatpay_enable", "qiqu_ll_jdpay", "qiqu_ll_jdpay_enable", "qiqu_ll_platform",
            "qiqu_ll_platform_enable", "qiqu_ll_ticket", "qiqu_ll_ticket_enable"};

    /** The id of a resource of the game's package, 0 when there is none. */
    public static int getResourceId(String name, String type) {
        Context context = ControlCenter.getInstance().getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(String key) {
        return ControlCenter.getInstance().getContext().getString(getResourceId(key, "string"));
    }

    /**
     * Sizes the dialogs for this screen (nine tenths of its short side across, 4:3 to the long
     * side) and loads the qiqu_ bitmaps the screens built in code show.
     */
    public static void initLayout(LAYOUT layout, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        boolean landscape = metrics.widthPixels > metrics.heightPixels;
        ResourceCache.screenMode = landscape ? 0 : 1;
        ResourceCache.screenOrientation = ResourceCache.screenMode;
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        if (landscape) {
            ResourceCache.dialogHeight = shortSide * 9 / 10;
            ResourceCache.dialogWidth = ResourceCache.dialogHeight * 4 / 3;
        } else {
            ResourceCache.dialogWidth = shortSide * 9 / 10;
            ResourceCache.dialogHeight = ResourceCache.dialogWidth * 4 / 3;
        }
        Resources res = context.getResources();
        for (String name : IMAGES) {
            if (!ResourceCache.getImages().containsKey(name)) {
                ResourceCache.getImages().put(name, BitmapFactory.decodeResource(res,
                        res.getIdentifier(name, "drawable", context.getPackageName())));
            }
        }
    }

    public static ViewGroup createLayout(Context context, LAYOUT layout, ViewGroup.LayoutParams params) {
        ViewGroup group;
        if (layout == LAYOUT.LINEARLAYOUT) {
            group = new LinearLayout(context);
        } else if (layout == LAYOUT.FRAMELAYOUT) {
            group = new FrameLayout(context);
        } else {
            group = new RelativeLayout(context);
        }
        group.setLayoutParams(params);
        return group;
    }

    public static ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public static View createView(Context context) {
        return new View(context);
    }

    /** A length of a 640 wide design, scaled to the dialog's width. */
    public static int scaleWidth(float size) {
        return (int) (size * ResourceCache.dialogWidth / 640f);
    }

    /** A length of a 480 high design, scaled to the dialog's height. */
    public static int scaleSize(int size) {
        return (int) (size * ResourceCache.dialogHeight / 480f);
    }

    public static int scaleMargin(int size) {
        return scaleSize(size);
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
