/*
 * Builds and runs a non-cancelable notice dialog. It shows a logo header, the HTML of the first
 * stored notice in a scrolling WebView, a confirm button and a toggle image. onCreate first turns
 * the inherited dialog width and height into pixel sizes, using one of two ratio sets chosen by
 * ResourceCache.screenMode, and then builds the view tree from those sizes. The NoticeManager is
 * opened while the view is built and closed on confirm. Confirm also saves the toggle state
 * through that manager and closes the dialog through ControlUI.
 */
package com.cyvatix.sdk.inner.ui.notice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.ui.BaseDialog;
import com.cyvatix.sdk.inner.ui.ResourceCache;
import com.cyvatix.sdk.inner.ui.uiUtils;
import com.cyvatix.sdk.inner.utils.notice.NoticeManager;

public class NoticeDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Opened in createContentView and closed in onClick on confirm, so it is only valid while the
     * dialog is showing.
     */
    private NoticeManager noticeData;
    /**
     * Starts true to match the checked bitmap that createContentView shows first; onClick flips it
     * on each tap of the toggle image.
     */
    public boolean checked = true;
    private Bitmap checkedBitmap;
    private Bitmap uncheckedBitmap;
    private ImageView checkBox;

    public NoticeDialog(Context context) {
        this(TYPE.NOTICE, context);
    }

    public NoticeDialog(TYPE type, Context context) {
        super(TYPE.NOTICE, context);
    }

    /**
     * Reads the pixel sizes computed in onCreate, so it must run after them; if called earlier
     * every size would still be zero.
     */
    private View createContentView(Context context) {
        uiUtils.initLayout(uiUtils.LAYOUT.NOTICE, context);

        RelativeLayout rootLayout = new RelativeLayout(this.dialogContext);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rootLayout.setClickable(true);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(12.0f);
        rootLayout.setBackground(gradientDrawable);

        ScrollView scrollView = new ScrollView(this.dialogContext);
        // The scroll area gets a fixed height (scrollHeight) rather than filling the parent, so
        // the button and toggle below it stay visible while long notices scroll.
        scrollView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, scrollHeight));
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFocusableInTouchMode(true);

        LinearLayout linearLayout = new LinearLayout(this.dialogContext);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(linearLayoutParams);

        //头部logo
        RelativeLayout relativeLayoutLogo = new RelativeLayout(this.dialogContext);
        // The header height is a fixed share of the dialog height; with dialogHeight 600 it is
        // (int)(600 × 0.265) = 159 px.
        RelativeLayout.LayoutParams relativeLayoutLogoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (this.dialogHeight * headerHeightRatio));
        ImageView sdkLogo = new ImageView(this.dialogContext);
        RelativeLayout.LayoutParams sdkLogoParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
        sdkLogoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        sdkLogo.setImageBitmap((Bitmap) ResourceCache.getImages().get("qiqu_notice"));
        sdkLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);

        //公告内容
        WebView noticeView = new WebView(this.dialogContext);
        noticeView.setPadding(sidePadding, 0, sidePadding, 0);
        this.noticeData = NoticeManager.getInstance(dialogContext);
        this.noticeData.open();
        // Precondition: the manager must hold at least one notice after open(), because only the
        // first item's content is displayed.
        String content = this.noticeData.getNotices().get(0).getContent();
        // A null base URL and null history URL load the string as standalone HTML decoded as
        // UTF-8.
        noticeView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        noticeView.getSettings().setJavaScriptEnabled(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(sidePadding, 0, sidePadding, 0);

        //构建确认按钮
        Button button = createConfirmButton();

        //不再提示勾选框
        checkBox = new ImageView(this.dialogContext);
        // Both the ABOVE rule in createConfirmButton and the id test in onClick rely on this id.
        checkBox.setId(checkBoxId);
        RelativeLayout.LayoutParams checkBoxParams = new RelativeLayout.LayoutParams(checkBoxWidth, checkBoxHeight);
        checkBoxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Pinning the toggle to the bottom edge gives the button, laid out ABOVE it, a fixed
        // anchor.
        checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        checkBoxParams.setMargins(0, 0, 0, checkBoxMarginBottom);
        checkBox.setLayoutParams(checkBoxParams);
        checkBox.setScaleType(ImageView.ScaleType.FIT_CENTER);
        //默认选中
        checkedBitmap = (Bitmap) ResourceCache.getImages().get("qiqu_cb_checked");
        uncheckedBitmap = (Bitmap) ResourceCache.getImages().get("qiqu_cb_unchecked");
        checkBox.setImageBitmap(checkedBitmap);
        checkBox.setClickable(true);

        relativeLayoutLogo.addView(sdkLogo, sdkLogoParams);
        linearLayout.addView(relativeLayoutLogo, relativeLayoutLogoParams);
        linearLayout.addView(noticeView, layoutParams);
        // The toggle, button and scroll view are siblings in the root RelativeLayout. The scroll
        // view is added last, so it is drawn on top where they overlap.
        rootLayout.addView(checkBox, checkBoxParams);
        rootLayout.addView(button);
        scrollView.addView(linearLayout);
        rootLayout.addView(scrollView);
        checkBox.setOnClickListener(this);
        return rootLayout;
    }

    /**
     * These ids let onClick tell the two clickable views apart. They only need to differ from each
     * other within this layout.
     */
    int buttonId = 1;
    int checkBoxId = 2;
    private int buttonMarginBottom;
    private int sidePadding;
    private int buttonMarginTop;
    private int iconWidth;
    private int iconHeight;
    private int buttonWidth;
    private int buttonHeight;
    private int scrollHeight;
    private int checkBoxWidth;
    private int checkBoxHeight;
    private int checkBoxMarginBottom;

    /**
     * Height ratios multiply dialogHeight and width ratios multiply dialogWidth. The "Alt" ratios
     * are used when screenMode is not 0, except scrollRatioAlt, which is used when it is 0.
     */
    private final float headerHeightRatio = 0.265f;     //头部H
    private final float dialogRatio = 0.4f;
    private final float scrollRatio = 0.759f;           //滚动区域H
    private final float scrollRatioAlt = 0.741f;           //滚动区域H
    private final float iconAspectRatio = 0.761f;       //图标H
    private final float iconWidthRatioAlt = 0.199f;     //图标W
    private final float iconWidthRatio = 0.179f;        //图标W
    private final float sidePaddingRatioAlt = 0.03f;
    private final float sidePaddingRatio = 0.05f;
    private final float buttonMarginTopRatioAlt = 0.055f;
    private final float buttonMarginTopRatio = 0.049f;
    private final float buttonMarginBottomRatioAlt = 0.027f;
    private final float buttonMarginBottomRatio = 0.030f;
    private final float buttonWidthRatioAlt = 0.487f;//按钮W
    private final float buttonHeightRatioAlt = 0.100f;//按钮H
    private final float buttonWidthRatio = 0.337f;//按钮W
    private final float buttonHeightRatio = 0.137f;//按钮H
    private final float checkBoxMarginBottomRatioAlt = 0.038f;
    private final float checkBoxMarginBottomRatio = 0.033f;
    private final float checkBoxHeightRatioAlt = 0.028f;
    private final float checkBoxHeightRatio = 0.039f;
    /**
     * The toggle's width is derived from its own height, not from the dialog width; a 23 px height
     * gives (int)(23 × 8.66) = 199 px.
     */
    private final float checkBoxWidthMultiplier = 8.66f;

    /**
     * Uses buttonWidth, buttonHeight, buttonMarginTop, buttonMarginBottom and sidePadding, so it
     * has the same ordering need as createContentView.
     */
    private Button createConfirmButton() {
        Button button = new Button(this.dialogContext);
        button.setText("我知道了");
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f); // 设置字体大小为18sp
        button.setTextColor(Color.WHITE); // 设置字体颜色
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        button.setId(buttonId);
        // Placing the button above the toggle keeps it between the scroll area and the bottom row
        // however tall the dialog is.
        layoutParams.addRule(RelativeLayout.ABOVE, checkBoxId);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(0xFFFEA501);
        drawable.setStroke(uiUtils.dpToPx(1), 0xFFC9C9C9);
        drawable.setCornerRadius(10.0f);
        button.setBackground(drawable);
        layoutParams.setMargins(sidePadding, buttonMarginTop, sidePadding, buttonMarginBottom);
        button.setLayoutParams(layoutParams);

        button.setOnClickListener(this);
        return button;
    }

    public boolean isChecked() {
        return this.checked;
    }

    /**
     * One listener serves both views. A toggle tap only swaps the flag and its bitmap. A confirm
     * tap saves the flag, releases the manager and closes the dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == checkBoxId) {
            if (isChecked()) {
                this.checked = false;
                checkBox.setImageBitmap(uncheckedBitmap);
            } else {
                this.checked = true;
                checkBox.setImageBitmap(checkedBitmap);
            }
        }
        if (v.getId() == buttonId) {
            // 保存勾选状态：选中存"0"，未选中存"1"
            if (isChecked()) {
                // Key 1 records "0" for checked and "1" for unchecked; any code reading this
                // status must use the same mapping.
                this.noticeData.updateStatus(1L, "0");
            } else {
                this.noticeData.updateStatus(1L, "1");
            }
            // Closing the manager before closing the dialog matches the open() done while the
            // content view was built.
            this.noticeData.close();
            ControlUI.getInstance().closeCurrentDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Worked example for mode 0 with a 1000 × 600 dialog: icon is 179 × (int)(179 × 0.761) =
        // 136, side padding 50, button 337 × 82, scroll height (int)(600 × 0.741) = 444.
        if (ResourceCache.screenMode == 0) {
            this.iconWidth = (int) (dialogWidth * iconWidthRatio);
            this.iconHeight = (int) (iconWidth * iconAspectRatio);
            this.sidePadding = (int) (dialogWidth * sidePaddingRatio);
            this.buttonMarginTop = (int) (dialogHeight * buttonMarginTopRatio);
            this.buttonWidth = (int) (dialogWidth * buttonWidthRatio);
            this.buttonHeight = (int) (dialogHeight * buttonHeightRatio);
            this.buttonMarginBottom = (int) (dialogHeight * buttonMarginBottomRatio);
            this.checkBoxMarginBottom = (int) (dialogHeight * checkBoxMarginBottomRatio);
            this.checkBoxHeight = (int) (dialogHeight * checkBoxHeightRatio);
            this.checkBoxWidth = (int) (checkBoxHeight * checkBoxWidthMultiplier);
            this.scrollHeight = (int) (dialogHeight * scrollRatioAlt);
        } else {
            this.iconWidth = (int) (dialogWidth * iconWidthRatioAlt);
            this.iconHeight = (int) (iconWidth * iconAspectRatio);
            this.sidePadding = (int) (dialogWidth * sidePaddingRatioAlt);
            this.buttonMarginTop = (int) (dialogHeight * buttonMarginTopRatioAlt);
            this.buttonWidth = (int) (dialogWidth * buttonWidthRatioAlt);
            this.buttonHeight = (int) (dialogHeight * buttonHeightRatioAlt);
            this.buttonMarginBottom = (int) (dialogHeight * buttonMarginBottomRatioAlt);
            this.checkBoxMarginBottom = (int) (dialogHeight * checkBoxMarginBottomRatioAlt);
            this.checkBoxHeight = (int) (dialogHeight * checkBoxHeightRatioAlt);
            this.checkBoxWidth = (int) (checkBoxHeight * checkBoxWidthMultiplier);
            this.scrollHeight = (int) (dialogHeight * scrollRatio);
        }
        // Built only after every size above is set, since the layout parameters copy these values
        // when the views are created.
        View contentView = createContentView(this.dialogContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(contentView, layoutParams);
        // Both calls block back-key and outside-touch dismissal, so the confirm button is the only
        // path that saves the status and closes the manager.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
