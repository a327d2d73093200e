/*
 * Declares what a UI theme must supply: the floating menu's look and mode, resource ids for the
 * progress dialog, and layout names for each SDK screen. ThemeController is the default
 * implementation and ThemeFactory picks which implementation to use. Methods returning int give
 * resolved Android resource ids, while the ...Layout methods return resource names as strings. The
 * constants are resource type names of the kind passed to Resources.getIdentifier, as
 * ThemeController.getResource does with LAYOUT, DRAWABLE and COLOR.
 */
package com.cyvatix.sdk.inner.theme;

/**
 * 所有模板类的标识
 */
public interface ITheme{

    /**
     * 设置父模板
     * @param parentTheme 父模板
     */
    void setParentTheme(ITheme parentTheme);

    /**
     * 获取模板
     * @return 模板名称
     */
    String getThemeName();

    /**
     * 浮动菜单样式
     * @param location 浮动窗口的位置
     * @return 浮动菜单的背景
     */
    String floatViewMenu(int location);

    /**
     * 获取悬浮窗模式
     * @return 悬浮窗口模式
     */
    int getFloatViewMenuMode();

    /**
     * 获取悬浮窗模式为模板显示的属性
     * @return 窗口样式
     */
    int getFloatViewWindowGravity();

    /**
     * 获取进度条的布局
     * @return 布局 id
     */
    int getProgressLayout();

    /**
     * 获取进度条动画
     * @return R.anim.xxx
     */
    int getProgressAnim();

    /**
     * 获取进度条的中间图标名字资源
     * @return R.drawable.xxx
     */
    int getProgressIcon();

    /**
     * Gives the drawable id behind the progress dialog; ThemeController resolves it from a
     * drawable name and returns 0 if that name is not found.
     */
    int getProgressBackground();

    /**
     * 获取进度条的字体颜色
     * @return R.color.xxx
     */
    int getProgressTextColor();

    /**
     * 进度窗口大小
     * @return 宽和高
     */
    int[] getProgressSize();

    /**
     * 悬浮窗口大小
     * @return 窗口大小
     */
    int[] getFloatViewWindowSize();

    /**
     * From here on, methods return layout resource names, not ids; turning a name into an id is
     * left to the caller.
     */
    String bulletinLayout();

    String loginWelcomeLayout() ;

    String accountShowLayout() ;

    String bindAccountLayout() ;

    String findPwdLayout() ;

    String forgetPwdLayout() ;

    String customerServiceLayout() ;

    String loginLayout() ;

    String registerLayout() ;

    String messageTipsLayout();

    String setPwdLayout() ;

    String welcomeLayout() ;

    String bindPhoneLayout() ;

    String changePwdLayout() ;

    String exitLayout() ;

    String realNameLayout() ;

    String giftLayout() ;

    String giftDetailLayout() ;

    String giftCodeLayout() ;

    String homeLayout() ;

    String mailLayout() ;

    String mailDetailLayout() ;

    String onlineServiceLayout() ;

    /**
     * The message lets an implementation choose a pay layout; ThemeController returns the same
     * name whatever message is.
     */
    String payLayout(String message) ;

    String agreementLayout() ;

    String tipLayout() ;

    String gzhLayout() ;

    String commonWebLayout() ;

    String giftFtagmentLayout() ;

    String giftFragmentItemLayout() ;

    String msgItemLayout() ;

    String quitPayLayout() ;

    /**
     * ThemeController returns an empty string here, not a layout name.
     */
    String registerCommonLayout();

    String healTipLayout() ;

    String webDialogLayout() ;

    /** 资源类型 anim */
    String ANIM = "anim";
    /** 资源类型 array */
    String ARRAY = "array";
    /** 资源类型 color */
    String COLOR = "color";
    /** 资源类型 dimen */
    String DIMEN = "dimen";
    /** 资源类型 drawable */
    String DRAWABLE = "drawable";
    /** 全局配置 id */
    String ID = "id";
    /** 资源类型 layout */
    String LAYOUT = "layout";
    /** 资源类型 raw */
    String RAW = "raw";
    /** 全局配置 string */
    String STRING = "string";
    /** 资源类型 style */
    String STYLE = "style";
    /** 资源类型 styleable */
    String STYLEABLE = "styleable";
}
