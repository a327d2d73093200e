/*
 * Default theme that returns fixed resource names and resolves progress-dialog ids at runtime from
 * the host app's package by name. ThemeFactory falls back to it when no custom theme is configured
 * or one fails to build. The stored Context drives both getResource and the dp-to-pixel conversion
 * in getProgressSize, so it must be non-null before either is called. The parent theme and
 * ControlCenter are only stored; no method here reads them.
 */
package com.cyvatix.sdk.inner.theme;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.ui.floatmenu.IMenu;
import com.cyvatix.sdk.inner.utils.Utils;

/**
 * 默认的模板管理类 使用的模板
 *
 */
public class ThemeController implements ITheme {

    /** 进度窗口高度 */
    private static final int BACKGROUND_HEIGHT = 80;
    /** 进度窗口宽度 */
    private static final int BACKGROUND_WIDTH = 255;

    /**
     * Used for resource lookup by name and for display-size conversion.
     */
    protected Context context;
    protected ControlCenter iPresenter;

    //父模板
    protected ITheme parentTheme ;
    /**
     * Private, so outside code must use the two-argument constructor and supply a Context.
     */
    private ThemeController() {
    }

    /**
     * This (Context, ControlCenter) signature matches the one ThemeFactory.createTheme looks up by
     * reflection, so a configured theme class must declare a public constructor of the same shape.
     */
    public ThemeController(Context context, ControlCenter controlCenter) {
        this.context = context;
        this.iPresenter = controlCenter;
    }

    @Override
    public void setParentTheme(ITheme parentTheme){
        this.parentTheme = parentTheme;
    }

    @Override
    public String getThemeName() {
        // TextUtils.isEmpty("Def") is false, but both branches give "Def", so the name is always
        // "Def".
        return TextUtils.isEmpty("Def")?"Def":"Def";
    }

    @Override
    public String floatViewMenu(int location){
        // getFloatViewMenuMode returns MODE_DIALOG in this class, so this always gives the dialog
        // layout. The left/right choice is reached only if a subclass returns another mode:
        // location POPSHOW_RIGHT then gives the right background and any other value the left one.
        if(getFloatViewMenuMode() == IMenu.MODE_DIALOG)
            return "yj_view_floatview_menu_dialog";
        else
            return IMenu.POPSHOW_RIGHT == location ?
                    "yj_floatview_right_bg" : "yj_floatview_left_bg";
    }

    @Override
    public int getFloatViewMenuMode(){
        return IMenu.MODE_DIALOG ;
    }

    @Override
    public int getFloatViewWindowGravity(){
        return Gravity.CENTER;
    }

    @Override
    public int getProgressLayout() {
        // getIdentifier returns 0 when no layout with this name exists, so a missing resource
        // shows up as id 0, not as an exception.
        return getResource("yj_view_progress", ITheme.LAYOUT);
    }

    @Override
    public int getProgressIcon() {
        return getResource("yj_progressdialog_icon", ITheme.DRAWABLE);
    }

    @Override
    public int getProgressBackground() {
        return getResource("yj_head_bg", ITheme.DRAWABLE);
    }

    @Override
    public int getProgressAnim() {
        // 0 is not a valid resource id, so this theme supplies no progress animation.
        return 0;
    }

    @Override
    public int getProgressTextColor() {
        return getResource("yj_default_text_color", ITheme.COLOR);
    }

    @Override
    public int[] getProgressSize() {
        // The window is 255 by 80 dp, converted to pixels for the current display so it keeps the
        // same physical size across screen densities.
        int width = Utils.dip2px(context, BACKGROUND_WIDTH);
        int height = Utils.dip2px(context, BACKGROUND_HEIGHT);
        return new int[] {width, height} ;
    }

    @Override
    public int[] getFloatViewWindowSize() {
        // Returns null rather than a size, so this theme gives no fixed floating-window
        // dimensions.
        return null;
    }


    @Override
    public String bulletinLayout() {
        return "yj_annouce_dialog";
    }

    @Override
    public String loginWelcomeLayout() {
        return "yj_view_login_welcome_toast";
    }

    @Override
    public String accountShowLayout() {
        return "yj_view_account_show";
    }

    @Override
    public String bindAccountLayout() {
        return "yj_view_bound_account_list";
    }

    @Override
    public String findPwdLayout() {
        return "yj_view_findpwd";
    }

    @Override
    public String forgetPwdLayout() {
        return "yj_forgetpwd";
    }

    @Override
    public String customerServiceLayout() {
        return "yj_kefu";
    }

    @Override
    public String loginLayout() {
        return "com_6kwsdk_ui_login_acc";
    }

    @Override
    public String registerLayout() {
        return "com_6kwsdk_ui_register";
    }

    @Override
    public String messageTipsLayout() {
        return "yj_view_msg_tips_dialog";
    }

    @Override
    public String setPwdLayout() {
        return "yj_setpwd";
    }

    @Override
    public String welcomeLayout() {
        return "yj_view_welcome";
    }

    @Override
    public String bindPhoneLayout() {
        return "yj_bindingphone";
    }

    @Override
    public String changePwdLayout() {
        return "yj_changepwd";
    }

    @Override
    public String exitLayout() {
        return "yj_exit_fragment";
    }

    @Override
    public String realNameLayout() {
        return "yj_fcm";
    }

    @Override
    public String giftLayout() {
        return "yj_gift";
    }

    @Override
    public String giftDetailLayout() {
        return "yj_gift_fragment_detail";
    }

    @Override
    public String giftCodeLayout() {
        return "yj_getgiftcode_pop";
    }

    @Override
    public String homeLayout() {
        return "yj_homepage";
    }

    @Override
    public String mailLayout() {
        return "yj_msg";
    }

    @Override
    public String mailDetailLayout() {
        return "yj_personcenter_msg_fragment";
    }

    @Override
    public String onlineServiceLayout() {
        return "yj_online_service";
    }

    @Override
    public String payLayout(String message) {
        // The empty check below leaves layname unchanged, so every message, null or not, yields
        // "yj_pay_frame_default".
        String layname = "yj_pay_frame_default";
        if(!TextUtils.isEmpty(message)){
        }
        return layname;
    }

    @Override
    public String agreementLayout(){
        return "yj_register_agreement";
    }

    @Override
    public String tipLayout() {
        return "yj_tip_dialogfragment";
    }

    @Override
    public String gzhLayout() {
        return "hx_view_gzh";
    }

    @Override
    public String commonWebLayout() {
        return "yj_activity_web";
    }

    @Override
    public String giftFtagmentLayout() {
        return "yj_personcenter_gift_fragment";
    }

    @Override
    public String giftFragmentItemLayout() {
        return "yj_listview_fragment_personcenter_gift";
    }

    @Override
    public String msgItemLayout() {
        return "yj_listview_fragment_personcenter_msg";
    }

    @Override
    public String quitPayLayout() {
        return "duoyu_dialog_urge_reason";
    }

    @Override
    public String registerCommonLayout() {
        return "";
    }

    @Override
    public String healTipLayout() {
        // Shares its layout with tipLayout.
        return "yj_tip_dialogfragment";
    }

    @Override
    public String webDialogLayout() {
        return "dy_activity_web";
    }

    /**
     * 获取 id,layout 的资源
     * @param resourceName 名字
     * @param type 类型 id layout
     * @return 值
     */
    protected final int getResource(String resourceName, String type){
        // Looks the name up among resources of the given type in the app's own package; for
        // example ("yj_head_bg", "drawable") gives that drawable's generated id, and an unknown
        // name gives 0.
        return context.getResources().getIdentifier(resourceName, type,
                context.getPackageName());
    }
}
