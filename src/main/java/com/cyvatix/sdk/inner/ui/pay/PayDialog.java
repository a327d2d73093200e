/*
 * Shows a payment dialog in which the user picks one of the session's pay channels and confirms,
 * which hands the payment to a helper chosen by the channel code. The constructor copies the user
 * name, price and goods name from the ControlCenter session. onCreate then builds a title bar with
 * a close button, a left column with one item per recognised channel code, and a right panel with
 * the order details and a confirm button. onClick serves both channel selection and confirmation.
 * When the window regains focus while the session's payPending flag is set, the dialog closes and
 * the order is queried through SdkService. The close button and the back key both report a
 * cancellation to ControlCenter with code -3.
 */
package com.cyvatix.sdk.inner.ui.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.sdk.inner.base.GameSession;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.model.ApiResponse;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.service.SdkService;
import com.cyvatix.sdk.inner.ui.Activity.MainLandUI.PAYTYPE;
import com.cyvatix.sdk.inner.ui.ResourceCache;
import com.cyvatix.sdk.inner.ui.uiUtils;
import com.cyvatix.sdk.inner.utils.ActivityHolder;
import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;
import com.cyvatix.sdk.inner.utils.pay.AlipayHelper;
import com.cyvatix.sdk.inner.utils.pay.IpayNowAlipayAppHelper;
import com.cyvatix.sdk.inner.utils.pay.IpayNowAlipayHelper;
import com.cyvatix.sdk.inner.utils.pay.IpayNowWechatHelper;
import com.cyvatix.sdk.inner.utils.pay.PlatformPayHelper;
import com.cyvatix.sdk.inner.utils.pay.WechatPayHelper;

import java.util.ArrayList;

/**
 * A Dialog that is also the single click listener for the close button, the confirm button and
 * every child of the channel column, so onClick tells them apart by view id or by child position.
 */
public class PayDialog extends Dialog implements View.OnClickListener {

    /**
     * Set by the constructor and set again by buildContentView; the pay helpers and the WeChat
     * install check receive it.
     */
    private Context context;
    private LinearLayout channelContainer;
    /**
     * Small hand-picked view ids used by RelativeLayout rules and by onClick; the channel items
     * themselves get no id and are found by position instead.
     */
    int headerBarId = 1;
    int closeButtonId = 3;

    int accountLabelId = 4;
    int accountNameId = 5;
    int goodsLabelId = 6;
    int goodsNameId = 7;
    int amountLabelId = 8;
    int amountId = 9;
    int confirmId = 10;
    private Button confirmButton;

    /**
     * Position of the selected child in channelContainer, and also used as the index into
     * channelViewCodes when confirming; starts at 0 and is -1 after a close click.
     */
    private int selectedIndex;
    /**
     * Child count of channelContainer, including the spare filler view, so the filler is clickable
     * and also takes part in enable toggling.
     */
    private int channelCount;
    /**
     * Channel code that maps to the plain Alipay item; the other codes are written inline in
     * buildContentView and onClick.
     */
    private String aliChannelCode = "3";
    /**
     * Session object read once here; queryPayResult and onWindowFocusChanged read payPending
     * through it.
     */
    private GameSession session;
    private ArrayList<String> channelList;
    private ArrayList<String> payChannels;
    private String userName;
    private String price;
    private String goodsName;
    private ArrayList<RelativeLayout> channelViews;
    /**
     * The codes of channelViews, in the same order, so selectedIndex picks the code of its item.
     */
    private ArrayList<String> channelViewCodes;

    /**
     * Takes the list of channel codes as strings, e.g. ["3","10"], and the page context. It reads
     * the order fields from the current session, so a session must already exist when the dialog
     * is created.
     */
    public PayDialog(Context context, ArrayList<String> channels) {
        super(context);
        // The title feature must be requested before any content is set, which only happens later
        // in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.context = context;
        this.channelList = channels;
        // channelList and payChannels refer to the same list object.
        this.payChannels =channelList;
        session = ControlCenter.getInstance().getSession();
        userName = session.payParams.getUserName();
        price = session.payParams.getPrice();
        goodsName = session.payParams.getGoodsName();
    }

    /**
     * 构建支付渠道条目
     */
    private RelativeLayout createChannelItem(Context context, PAYTYPE type) {
        // 布局参数
        LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        // Height 0 with weight 1 makes every channel item an equal share of the column height,
        // next to the spare filler that buildContentView adds with its own weight.
        RelativeLayout item = new RelativeLayout(context);
        item.setBackgroundColor(0xfffafafa);
        item.setLayoutParams(itemParams);

        // 渠道图标
        ImageView channelIcon = uiUtils.createImageView(context);
        // The icon is centred in the item and scaled through uiUtils, with an extra top margin of
        // 8 scaled units.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(uiUtils.scaleWidth(100f),
                uiUtils.scaleSize(25));
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        iconParams.setMargins(0, uiUtils.scaleSize(8), 0, 0);
        channelIcon.setLayoutParams(iconParams);
        // Each channel gets a two-state icon: the first bitmap while the item is enabled, and the
        // "_enable" bitmap otherwise. Because onClick disables the selected item, the selected
        // channel is the one that shows the "_enable" image.
        StateListDrawable sld;
        switch (type) {
            case ALI:
                sld = new StateListDrawable();
                sld.addState(new int[]{
                                android.R.attr.state_enabled
                        }, new BitmapDrawable(
                        (Bitmap) ResourceCache.getImages()
                                .get("qiqu_ll_alipay")));

                // An empty state set matches any state, and StateListDrawable uses the first
                // match, so this entry must stay after the state_enabled entry or it would hide
                // it.
                sld.addState(new int[]{}, new BitmapDrawable(
                        (Bitmap) ResourceCache.getImages()
                                .get("qiqu_ll_alipay_enable")));
                channelIcon.setImageDrawable(sld);
                break;
            case WECHAT:
                sld = new StateListDrawable();
                sld.addState(new int[]{
                                android.R.attr.state_enabled
                        }, new BitmapDrawable(
                        (Bitmap) ResourceCache.getImages()
                                .get("qiqu_ll_wechatpay")));

                sld.addState(new int[]{}, new BitmapDrawable(
                        (Bitmap) ResourceCache.getImages()
                                .get("qiqu_ll_wechatpay_enable")));
                channelIcon.setImageDrawable(sld);
                break;
            case JD:
                sld = new StateListDrawable();
                sld.addState(new int[]{
                                android.R.attr.state_enabled
                        }, new BitmapDrawable(
                        (Bitmap) ResourceCache.getImages()
                                .get("qiqu_ll_jdpay")));

                sld.addState(new int[]{}, new BitmapDrawable(
                        (Bitmap) ResourceCache.getImages()
                                .get("qiqu_ll_jdpay_enable")));
                channelIcon.setImageDrawable(sld);
                break;
            case PLATFORM:
                sld = new StateListDrawable();
                sld.addState(new int[]{
                                android.R.attr.state_enabled
                        }, new BitmapDrawable(
                        (Bitmap) ResourceCache.getImages()
                                .get("qiqu_ll_platform")));

                sld.addState(new int[]{}, new BitmapDrawable(
                        (Bitmap) ResourceCache.getImages()
                                .get("qiqu_ll_platform_enable")));
                channelIcon.setImageDrawable(sld);
                break;
            case TICKET:
                sld = new StateListDrawable();
                sld.addState(new int[]{
                                android.R.attr.state_enabled
                        }, new BitmapDrawable(
                        (Bitmap) ResourceCache.getImages()
                                .get("qiqu_ll_ticket")));

                sld.addState(new int[]{}, new BitmapDrawable(
                        (Bitmap) ResourceCache.getImages()
                                .get("qiqu_ll_ticket_enable")));
                channelIcon.setImageDrawable(sld);
                break;
            // The IPAYNOW WeChat channel reuses the WeChat images, so it looks the same as code
            // "10".
            case PAYCHANNEL_IPAYNOW:
                sld = new StateListDrawable();
                sld.addState(new int[]{
                                android.R.attr.state_enabled
                        }, new BitmapDrawable(
                        (Bitmap) ResourceCache.getImages()
                                .get("qiqu_ll_wechatpay")));

                sld.addState(new int[]{}, new BitmapDrawable(
                        (Bitmap) ResourceCache.getImages()
                                .get("qiqu_ll_wechatpay_enable")));
                channelIcon.setImageDrawable(sld);
                break;
            // Both IPAYNOW Alipay variants reuse the plain Alipay images.
            case PAYCHANNEL_IPAYNOWALI:
                sld = new StateListDrawable();
                sld.addState(new int[]{
                                android.R.attr.state_enabled
                        }, new BitmapDrawable(
                        (Bitmap) ResourceCache.getImages()
                                .get("qiqu_ll_alipay")));

                sld.addState(new int[]{}, new BitmapDrawable(
                        (Bitmap) ResourceCache.getImages()
                                .get("qiqu_ll_alipay_enable")));
                channelIcon.setImageDrawable(sld);
                break;
            case PAYCHANNEL_IPAYNOWALIAPP:
                sld = new StateListDrawable();
                sld.addState(new int[]{
                                android.R.attr.state_enabled
                        }, new BitmapDrawable(
                        (Bitmap) ResourceCache.getImages()
                                .get("qiqu_ll_alipay")));
                sld.addState(new int[]{}, new BitmapDrawable(
                        (Bitmap) ResourceCache.getImages()
                                .get("qiqu_ll_alipay_enable")));
                channelIcon.setImageDrawable(sld);
                break;

            // Any other PAYTYPE leaves the icon without an image; the item still gets its split
            // line.
            default:
                break;
        }

        // 渠道条分割线
        View channelSplit = uiUtils.createView(context);
        // A 2-unit line along the bottom of the item, light grey while enabled and orange (the
        // confirm button colour) when the item is selected and so disabled.
        RelativeLayout.LayoutParams splitParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                uiUtils.scaleSize(2));
        splitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        channelSplit.setLayoutParams(splitParams);
        StateListDrawable splitBg = new StateListDrawable();
        splitBg.addState(new int[]{
                android.R.attr.state_enabled
        }, new ColorDrawable(0xfff5f5f5));
        splitBg.addState(new int[]{}, new ColorDrawable(0xfffea501));
        channelSplit.setBackgroundDrawable(splitBg);

        item.addView(channelIcon);
        item.addView(channelSplit);

        return item;
    }



    /**
     * Marks a whole channel item as selected (enabled false) or not. Every ViewGroup's background
     * turns white when disabled and 0xfffafafa when enabled, and the flag is pushed down to every
     * child so the icon and the split line change their state drawables too.
     */
    private void setEnabledRecursive(View root, boolean enabled) {
        if (root instanceof ViewGroup) {
            if (enabled) {
                root.setBackgroundColor(0xfffafafa);
            } else {
                root.setBackgroundColor(Color.WHITE);
            }
        }

        root.setEnabled(enabled);

        // The recursion goes through all nested ViewGroups, not only direct children.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                setEnabledRecursive(group.getChildAt(i), enabled);
            }
        }
    }

    /**
     * Builds the right-hand panel, a chain of RelativeLayout rules: each label sits below the one
     * before it and is aligned left with it, and each value sits to the right of its label. The
     * confirm button is created here and stored in the field that onClick compares against.
     */
    private RelativeLayout createInfoPanel(Context context) {
        LayoutParams panelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        RelativeLayout infoPanel = new RelativeLayout(context);
        infoPanel.setLayoutParams(panelParams);

        // 支付账户标签
        TextView accountLabel = new TextView(context);
        RelativeLayout.LayoutParams accountLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        accountLabelParams.setMargins(uiUtils.scaleSize(25),
                uiUtils.scaleSize(30), 0, 0);
        accountLabel.setText("支付账户 : ");
        accountLabel.setTextColor(0xff737373);
        accountLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        // These ids must be set before the next views use getId() in their rules; otherwise the
        // rules would point at an unset id.
        accountLabel.setId(accountLabelId);
        accountLabel.setLayoutParams(accountLabelParams);

        // 账户名
        TextView userView = new TextView(context);
        RelativeLayout.LayoutParams usernameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        usernameParams.setMargins(0,
                uiUtils.scaleSize(30), 0, 0);
        userView.setSingleLine(true);
        userView.setEllipsize(TruncateAt.END);
        // A null user name leaves the view empty; the single-line and end-ellipsis settings cut
        // long names.
        if (userName != null) {
            userView.setText(userName);
        }
        userView.setTextColor(0xff737373);
        userView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        userView.setId(accountNameId);
        usernameParams.addRule(RelativeLayout.RIGHT_OF, accountLabel.getId());
        userView.setLayoutParams(usernameParams);

        // 购买商品标签
        TextView goodsLabel = new TextView(context);
        RelativeLayout.LayoutParams goodsLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        goodsLabelParams.setMargins(0,
                uiUtils.scaleSize(8), 0, 0);
        goodsLabel.setText("购买商品 : ");
        goodsLabel.setTextColor(0xff737373);
        goodsLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        goodsLabel.setId(goodsLabelId);
        goodsLabelParams.addRule(RelativeLayout.BELOW, accountLabel.getId());
        goodsLabelParams.addRule(RelativeLayout.ALIGN_LEFT, accountLabel.getId());
        goodsLabel.setLayoutParams(goodsLabelParams);

        // 商品名
        TextView goodsView = new TextView(context);
        RelativeLayout.LayoutParams goodsNameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        goodsNameParams.setMargins(0,
                uiUtils.scaleSize(8), 0, 0);
        goodsView.setSingleLine(true);
        goodsView.setEllipsize(TruncateAt.END);
        if (goodsName != null) {
            goodsView.setText(goodsName);
        }
        goodsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        goodsView.setTextColor(0xfff34755);
        goodsView.setId(goodsNameId);
        goodsNameParams.addRule(RelativeLayout.BELOW, accountLabel.getId());
        goodsNameParams.addRule(RelativeLayout.RIGHT_OF, goodsLabel.getId());
        goodsView.setLayoutParams(goodsNameParams);

        // 充值金额标签
        TextView amountLabel = new TextView(context);
        RelativeLayout.LayoutParams amountLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        amountLabelParams.setMargins(0,
                uiUtils.scaleSize(12), 0, 0);
        amountLabel.setText("充值金额 : ");
        amountLabel.setTextColor(0xff737373);
        amountLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        amountLabel.setId(amountLabelId);
        amountLabelParams.addRule(RelativeLayout.BELOW, goodsLabel.getId());
        amountLabelParams.addRule(RelativeLayout.ALIGN_LEFT, goodsLabel.getId());
        amountLabel.setLayoutParams(amountLabelParams);

        // 充值金额
        TextView amountView = new TextView(context);
        RelativeLayout.LayoutParams amountViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        amountViewParams.setMargins(0,
                uiUtils.scaleSize(12), 0, 0);
        // The price string is shown as is, followed by the yuan sign; no formatting or conversion
        // is done.
        amountView.setText(price + "元");
        amountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        amountView.setTextColor(0xfff34755);
        amountView.setId(amountId);
        amountViewParams.addRule(RelativeLayout.BELOW, goodsLabel.getId());
        amountViewParams.addRule(RelativeLayout.RIGHT_OF, amountLabel.getId());
        amountView.setLayoutParams(amountViewParams);

        // 确认充值
        GradientDrawable gradientFill = new GradientDrawable();
        gradientFill.setShape(GradientDrawable.RECTANGLE);
        gradientFill.setColor(0xfffea501);
        gradientFill.setStroke(uiUtils.scaleSize(1), 0xffc9c9c9);
        gradientFill.setCornerRadius(3f);
        // Assigning the field here is required before onClick runs, because onClick reads
        // confirmButton.getId() on every click.
        confirmButton = new Button(context);
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        confirmParams.setMargins(0, uiUtils.scaleSize(60), 0, 0);
        confirmParams.addRule(RelativeLayout.BELOW, amountView.getId());
        confirmParams.addRule(RelativeLayout.ALIGN_LEFT, goodsLabel.getId());
        confirmButton.setText("确认充值");
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setBackgroundDrawable(gradientFill);
        confirmButton.setPadding(uiUtils.scaleSize(60), uiUtils.scaleSize(8),
                uiUtils.scaleSize(80), uiUtils.scaleSize(8));
        confirmButton.setLayoutParams(confirmParams);
        confirmButton.setId(confirmId);
        // The confirm button shares this dialog's onClick and is found there by comparing ids.
        bindClickListener(confirmButton);

        infoPanel.addView(accountLabel);
        infoPanel.addView(userView);
        infoPanel.addView(goodsLabel);
        infoPanel.addView(goodsView);
        infoPanel.addView(amountLabel);
        infoPanel.addView(amountView);
        infoPanel.addView(confirmButton);

        return infoPanel;
    }

    /**
     * Every clickable view in the dialog goes through the same listener.
     */
    private void bindClickListener(View target) {
        target.setOnClickListener(this);
    }

    /**
     * Builds the white header, 40 scaled units high, with a close icon at the right and a 1-unit
     * grey line along the bottom.
     */
    private RelativeLayout createTitleBar(Context context) {
        LayoutParams titleBarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                uiUtils.scaleSize(40));
        RelativeLayout titleBar = (RelativeLayout) uiUtils.createLayout(context,uiUtils.LAYOUT.RELATIVELAYOUT,titleBarParams);
        titleBar.setBackgroundColor(Color.WHITE);
        // headerBarId is what the content area's BELOW rule in buildContentView refers to.
        titleBar.setId(headerBarId);

        // cancelButton
        ImageView closeButton = uiUtils.createImageView(context);
        RelativeLayout.LayoutParams cancelButtonParams = new RelativeLayout.LayoutParams(uiUtils.scaleSize(18),
                uiUtils.scaleSize(18));
        cancelButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        cancelButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        cancelButtonParams.setMargins(0, uiUtils.scaleMargin(10),
                uiUtils.scaleMargin(12), uiUtils.scaleMargin(10));
        closeButton.setImageDrawable(new BitmapDrawable((Bitmap) ResourceCache.getImages()
                .get("qiqu_close")));
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setId(closeButtonId);
        // onClick recognises this view through closeButtonId.
        bindClickListener(closeButton);
        titleBar.addView(closeButton, cancelButtonParams);

        // titleSplit
        View titleSplit = uiUtils.createView(context);
        titleSplit.setBackgroundColor(0xffe7e7e7);
        RelativeLayout.LayoutParams splitParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                uiUtils.scaleSize(1));
        splitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        titleBar.addView(titleSplit, splitParams);

        return titleBar;
    }

    /**
     * Builds the whole dialog body: the title bar on top, then a horizontal row whose left column
     * (weight 4) holds the channel items and whose right part (weight 7.5) holds the info panel.
     * It ends by selecting the first child of the column.
     */
    public View buildContentView(Context context) {
        this.context  = context;
        final LayoutParams fillParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        RelativeLayout paylayoutLandLayout = (RelativeLayout) uiUtils.createLayout(context,uiUtils.LAYOUT.RELATIVELAYOUT,fillParams);
        RelativeLayout titleBar = createTitleBar(context);
        // content
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        LinearLayout content = (LinearLayout) uiUtils.createLayout(context,uiUtils.LAYOUT.LINEARLAYOUT,contentParams);
        // The content row is placed under the title bar by id; without this rule the two would
        // overlap in the RelativeLayout root.
        contentParams.addRule(RelativeLayout.BELOW, headerBarId);
        // left part of content
        LayoutParams leftParams = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT, 4);
        channelContainer = (LinearLayout) uiUtils.createLayout(context,uiUtils.LAYOUT.LINEARLAYOUT,leftParams);
        channelContainer.setOrientation(LinearLayout.VERTICAL);
        channelViews = new ArrayList<RelativeLayout>();
        channelViewCodes = new ArrayList<String>();

        LogUtil.e("payChannel:" + payChannels);
        // Maps each code to an item type: "3" Alipay, "4" ticket, "6" platform, "10" WeChat, "30"
        // IPAYNOW WeChat, "19" IPAYNOW Alipay, "23" IPAYNOW Alipay app. Codes not listed add no
        // item and no entry in channelViewCodes, but they stay in payChannels.
        for (String channel : payChannels) {
            if (channel.equals(aliChannelCode)) {
                channelViews.add(createChannelItem(context, PAYTYPE.ALI));
            } else if (channel.equals("4")) {
                channelViews.add(createChannelItem(context, PAYTYPE.TICKET));
            } else if (channel.equals("6")) {
                channelViews.add(createChannelItem(context, PAYTYPE.PLATFORM));
            } else if (channel.equals("10")) {
                channelViews.add(createChannelItem(context, PAYTYPE.WECHAT));
            } else if (channel.equals("30")) {
                channelViews.add(createChannelItem(context,
                        PAYTYPE.PAYCHANNEL_IPAYNOW));
            } else if (channel.equals("19")) {
                channelViews.add(createChannelItem(context,
                        PAYTYPE.PAYCHANNEL_IPAYNOWALI));
            } else if (channel.equals("23")) {
                channelViews.add(createChannelItem(context,
                        PAYTYPE.PAYCHANNEL_IPAYNOWALIAPP));
            } else {
                continue;
            }
            channelViewCodes.add(channel);
        }

        for (int i = 0; i < channelViews.size(); i++) {
            channelContainer.addView(channelViews.get(i));
        }

        // The weight of the spare filler depends on payChannels.size(). For 1 to 6 channels it is
        // 7 minus the count, so with every code recognised the item weights plus the filler always
        // add up to 7. For example, 3 channels give 3 + 4 = 7, so each item takes one seventh of
        // the column. Any other size, including 0, gives a filler weight of 2.
        float weights = 2f;
        switch (payChannels.size()) {
            case 1:
                weights = 6f;
                break;
            case 2:
                weights = 5f;
                break;
            case 3:
                weights = 4f;
                break;
            case 4:
                weights = 3f;
                break;
            case 5:
                weights = 2f;
                break;
            case 6:
                // Case 6 falls into default, but the weight is already 1, so the outcome is the
                // same.
                weights = 1f;
            default:
                break;
        }
        FrameLayout spare = new FrameLayout(context);
        // When screenOrientation is not 0 the filler gets 4 extra weight, so items become smaller:
        // with 3 channels the total is 3 + 8 = 11 and each item takes one eleventh.
        if (ResourceCache.screenOrientation == 0) {
            LayoutParams spareParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0,
                    weights);
            channelContainer.addView(spare, spareParams);
        } else {
            LayoutParams spareParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0,
                    weights + 4);
            channelContainer.addView(spare, spareParams);
        }

        // The filler is counted and gets the listener as well. Tapping it selects index
        // channelViews.size(), which is past the end of channelViewCodes, so confirm then does
        // nothing.
        channelCount = channelContainer.getChildCount();
        for (int i = 0; i < channelCount; i++) {
            channelContainer.getChildAt(i).setOnClickListener(this);
        }

        // right part of content
        LayoutParams rightPartParams = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT, 7.5f);
        FrameLayout rightPart = (FrameLayout) uiUtils.createLayout(context,uiUtils.LAYOUT.FRAMELAYOUT,rightPartParams);
        rightPart.setBackgroundColor(Color.WHITE);

        rightPart.addView(createInfoPanel(context));

        content.addView(channelContainer, leftParams);
        content.addView(rightPart, rightPartParams);


        paylayoutLandLayout.addView(titleBar);
        paylayoutLandLayout.addView(content);

        // Preselects the first child so one channel starts highlighted. This must follow
        // createInfoPanel because onClick reads confirmButton. Child 0 always exists, since the
        // filler is added even when there are no channels.
        onClick(channelContainer.getChildAt(0));
        return paylayoutLandLayout;
    }


    /**
     * Runs only while session.payPending is set. It queries the order by id through SdkService on
     * a worker thread and reports the result through ControlCenter on the main thread. A null
     * response reports failure -3 and leaves payPending set. Otherwise the flag is cleared before
     * parsing, so later focus events do not query again.
     */
    public void queryPayResult() {
        LogUtil.d("pay dialog dismiss");
        if (session.payPending) {
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SdkService service = new SdkService();
                    final ApiResponse apiResponse = service.queryOrder(session.payParams.getOrderId());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (apiResponse == null) {
                                ControlCenter.getInstance().onPayFailed(-3, "订单返回为空");
                                return;
                            }
                            ControlCenter.getInstance().getSession().payPending = false;
                            try {
                                // A response code of 1 means paid. Any other code is a failure, and its
                                // msg text is passed on, or the cancel text when msg is empty.
                                int status = apiResponse.json.optInt("code");
                                String message = apiResponse.json.optString("msg");
                                if (status == 1) {
                                    LogUtil.d("pay dialog dismiss" + status);
                                    ControlCenter.getInstance().onPaySuccess(session.payParams.getOrderId());
                                } else {
                                    if (TextUtils.isEmpty(message)) {
                                        message = "支付取消";
                                    }
                                    ControlCenter.getInstance().onPayFailed(-3, message);
                                }
                            } catch (Throwable e) {
                                LogUtil.d("pay dialog dismiss" + e);
                                e.printStackTrace();
                                ControlCenter.getInstance().onPayFailed(-3, "查询支付结果出错");
                            }
                        }
                    });
                }
            }).start();
        }
    }


    @Override
    public void onClick(View v) {
        // Confirm branch: pay with the channel at selectedIndex. The return at the end keeps a
        // confirm click from changing the selection below.
        if (v.getId() == confirmButton.getId()) {
            LogUtil.e("mPayTag:" + selectedIndex);
            LogUtil.e("mPayTag:" + payChannels.size());
            // Guards against an index outside channelViewCodes, such as -1 after a close click or
            // the filler's index.
            if ((selectedIndex >= channelViewCodes.size() || selectedIndex < 0)) {
                return;
            }
            String payCode = channelViewCodes.get(selectedIndex);
            /**
             * 支付通道多个处理
             */
            switch (payCode) {
                case "10":// 微信支付
                    // Both WeChat routes ("10" and "30") check that WeChat is installed first, and
                    // show a toast instead of paying when it is not.
                    if (CommonFunctionUtils.isWXAppInstalled(context)) {
                        WechatPayHelper wechatPay = new WechatPayHelper(context);
                        wechatPay.pay("10");
                    } else {
                        ControlCenter.getInstance().showToast("未安装微信");
                    }
                    break;
                case "6":// 平台币支付
                    // Platform coin ("6") and ticket ("4") use the same helper class but different
                    // methods, pay and payWithTicket.
                    PlatformPayHelper platformPay = new PlatformPayHelper(context);
                    platformPay.pay("6");
                    break;
                case "3":// 支付宝支付
                    AlipayHelper alipay = new AlipayHelper(context);
                    alipay.pay("3");
                    break;
                case "4":// 券支付
                    PlatformPayHelper ticketPay = new PlatformPayHelper(
                            context);
                    ticketPay.payWithTicket("4");
                    break;
                case "30":// IPAYNOW 微信支付
                    if (CommonFunctionUtils.isWXAppInstalled(context)) {
                        // 设置当前活动的Activity
                        LogUtil.d("IPAYNOW");
                        // The cast requires the dialog's context to be an Activity; any other
                        // Context type fails here with a ClassCastException.
                        ActivityHolder.getInstance().setActivity((Activity)context);
                        IpayNowWechatHelper ipaynowWx = new IpayNowWechatHelper(context);
                        ipaynowWx.pay("30");

                    } else {
                        ControlCenter.getInstance().showToast("未安装微信");
                    }
                    break;
                case "19":// IPAYNOW 支付宝支付
                    IpayNowAlipayHelper ipaynowAlipay = new IpayNowAlipayHelper(context);
                    ipaynowAlipay.pay("19");
                    break;

                case "23":// IPAYNOW 支付宝 App 支付
                    IpayNowAlipayAppHelper ipaynowAlipayApp = new IpayNowAlipayAppHelper(context);
                    ipaynowAlipayApp.pay("23");
                    break;

                default:
                    break;
            }
            return;

        } else if (v.getId() == closeButtonId) {
            // After closing and reporting the cancel, control falls through to the selection step.
            // The close button is not a child of channelContainer, so selectedIndex becomes -1 and
            // every item is enabled again.
            ControlUI.getInstance().closePayDialog();
            ControlCenter.getInstance().onPayFailed(-3, "支付取消");
        }

        // For a channel item this is its position in the column. The loop then disables only that
        // item, which draws it as selected.
        selectedIndex = channelContainer.indexOfChild(v);
        for (int i = 0; i < channelCount; i++) {
            boolean enabled = (selectedIndex != i);
            View root = channelContainer.getChildAt(i);
            setEnabledRecursive(root, enabled);
        }
    }


    /**
     * The content view is built here rather than in the constructor, after the no-title feature
     * request, using the context stored at construction.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContentView(context));
    }

    /**
     * The back key reports a cancellation just as the close button does, then still passes the
     * event on to Dialog's default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK){
            ControlUI.getInstance().closePayDialog();
            ControlCenter.getInstance().onPayFailed(-3, "支付取消");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reapplies fullscreen on every focus change, and on API 19 and later the immersive sticky
     * flags hide both system bars while focused. Regaining focus with payPending set is treated as
     * a return from the payment flow: the dialog closes and queryPayResult reports the outcome.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.e("pay dialog onWindowFocusChanged:" + hasFocus);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 隐藏状态栏
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// API 19 起隐藏导航栏和状态栏
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        if (hasFocus) {
            if (session.payPending) {
                // The dialog is closed before the query, so the result callbacks run after it is
                // gone.
                ControlUI.getInstance().closePayDialog();
                queryPayResult();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        LogUtil.e("PayDialog:show()...");
        //在show之后进行属性设置
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The size comes from ResourceCache, so every pay dialog uses the same width and height
        // regardless of its content.
        params.width = ResourceCache.dialogWidth;
        params.height = ResourceCache.dialogHeight;
        getWindow().setAttributes(params);
    }
}
