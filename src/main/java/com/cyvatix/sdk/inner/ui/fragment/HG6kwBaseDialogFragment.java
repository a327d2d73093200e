/*
 * Base dialog fragment that subclasses extend by supplying getContentView. onCreate applies a
 * style looked up by resource name, and onStart resizes the window from the current theme.
 * Resources are resolved by name and type through uiUtils, and the title, logo and close-button
 * helpers find views by those ids and switch their visibility. Actions go to the attached
 * IActionListener. show registers the fragment in ActionContainerSet before adding it, dismiss
 * and cancel remove it, and both report buttonId to the close listener.
 */
package com.cyvatix.sdk.inner.ui.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.sdk.inner.base.IActionContainer;
import com.cyvatix.sdk.inner.base.IActionListener;
import com.cyvatix.sdk.inner.base.IResourceStore;
import com.cyvatix.sdk.inner.theme.ITheme;
import com.cyvatix.sdk.inner.theme.ThemeFactory;
import com.cyvatix.sdk.inner.ui.ActionContainerSet;
import com.cyvatix.sdk.inner.ui.dialog.IDismissListener;
import com.cyvatix.sdk.inner.ui.uiUtils;
import com.cyvatix.sdk.inner.utils.Utils;

public abstract class HG6kwBaseDialogFragment extends DialogFragment implements IActionContainer, IResourceStore {
    /**
     * IActionContainer.button Bundle中KEY值为IActionContainer.button的值代表按钮类型
     */
    public static final String KEY_BUTTON = "IActionContainer.button";

    protected IActionListener actionListener;
    /**
     * Reported to the close listener on dismiss or cancel; stays -3 unless a subclass records
     * which button closed the dialog.
     */
    protected int buttonId = -3;

    private IActionContainer parentContainer;
    private IDismissListener onCloseListener;

    /**
     * Set from getDefaultLayoutParams in the constructor, which runs before a subclass's own field
     * initializers, so overrides must not rely on subclass fields; setViewSize replaces it.
     */
    private ViewGroup.LayoutParams mLayoutParams;

    public HG6kwBaseDialogFragment() {
        mLayoutParams = getDefaultLayoutParams();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a positive style id is applied; otherwise the dialog keeps the default
        // DialogFragment style.
        if (getThemeStyle() > 0) {
            setStyle(DialogFragment.STYLE_NORMAL, getThemeStyle());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing happens here because the dialog window exists by onStart, and it runs after super
        // so the theme size is what the window ends with.
        resetWindowSize();
    }

    protected int getThemeStyle() {
        return loadStyle("yj_LoginDialog_Transparent");
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Final so subclasses provide their view only through getContentView.
        return getContentView(inflater, container, savedInstanceState);
    }

    protected abstract View getContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState);

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    public void setActionListener(IActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * 显示头部或隐藏头部
     *
     * @param contentView
     * @param isShow      是否显示头部
     */
    protected final void showLogo(View contentView, boolean isShow) {
        int id = getLogoId();
        // A zero id or a layout without the logo view makes this a no-op, so layouts lacking a
        // header can call it freely.
        if (id == 0 || contentView.findViewById(id) == null) {
            return;
        }
        if (isShow) {
            // Logo and title are shown exclusively: showing the logo hides the title, and hiding
            // it reveals the title.
            updateTitle(contentView, id, View.VISIBLE, View.GONE);
        } else {
            updateTitle(contentView, id, View.GONE, View.VISIBLE);
        }
    }

    private void updateTitle(View contentView, int logoId, int logoVisibility, int titleVisibility) {
        contentView.findViewById(logoId).setVisibility(logoVisibility);
        int titleId = getTitleId();
        View v = contentView.findViewById(titleId);
        // The title is changed only when its id resolved and the view exists in this layout.
        if (titleId > 0 && v != null) {
            v.setVisibility(titleVisibility);
        }
    }

    /**
     * 设置背景暗度
     *
     * @param alpha
     */
    protected void setBackgroundAlpha(float alpha) {
        // Needs a created dialog, so call it from onStart or later; dimAmount runs from 0 (no dim)
        // to 1 (fully dark).
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = alpha;
        window.setAttributes(params);
    }

    protected void updateWindowGravity() {
        int gravity = getSDKTheme().getFloatViewWindowGravity();
        // CENTER leaves the window's existing gravity untouched; any other theme gravity is
        // applied.
        if (gravity != Gravity.CENTER) {
            getDialog().getWindow().setGravity(gravity);
        }
    }

    /**
     * 设置窗口大小
     */
    protected void resetWindowSize() {
        int[] wh = getSDKTheme().getFloatViewWindowSize();
        // The array is read as width then height, e.g. {600, 400} gives a 600x400 window; null, a
        // single entry or no dialog leaves the size unchanged.
        if (wh != null && wh.length > 1 && getDialog() != null) {
            Window w = getDialog().getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = wh[0];
            lp.height = wh[1];
            w.setAttributes(lp);
        }
    }

    protected void applyDialogCompat() {
        Utils.applyDialogCompat(getDialog());
    }

    protected final ViewGroup.LayoutParams getLayoutParams() {
        // Whatever setViewSize last stored, or MATCH_PARENT width by WRAP_CONTENT height by
        // default.
        return mLayoutParams;
    }

    /**
     * 设置自定义的窗口尺寸
     *
     * @param layoutParams 自定义窗口尺寸
     */
    public void setViewSize(android.view.ViewGroup.LayoutParams layoutParams) {
        this.mLayoutParams = layoutParams;
    }

    /**
     * 设置默认的窗口大小
     *
     * @return 窗口大小
     */
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }


    public final int loadLayout(String resName) {
        // Each loader resolves a resource name to an id of the given type through uiUtils.
        return uiUtils.getResourceId(resName, "layout");
    }

    public final int loadId(String resName) {
        return uiUtils.getResourceId(resName, "id");
    }

    public final int loadDrawable(String resName) {
        return uiUtils.getResourceId(resName, "drawable");
    }

    public final int loadStyle(String resName) {
        return uiUtils.getResourceId(resName, "style");
    }

    public final int loadString(String resName) {
        return uiUtils.getResourceId(resName, "string");
    }

    public final int loadColor(String resName) {
        return uiUtils.getResourceId(resName, "color");
    }

    public final int loadDimen(String resName) {
        return uiUtils.getResourceId(resName, "dimen");
    }

    public final int loadAnim(String resName) {
        return uiUtils.getResourceId(resName, "anim");
    }


    /**
     * @return 主题对象
     */
    protected final ITheme getSDKTheme() {
        return ThemeFactory.get();
    }

    @Override
    public final String getString(String key) {
        return uiUtils.getString(key);
    }

    /**
     * @param contentView 根视图
     * @param title       设置页面标题
     */
    protected final void setTitleText(View contentView, String title) {
        int id = getTitleId();
        // Same guard as the logo: a non-positive id or a missing view skips the update.
        if (id <= 0 || contentView.findViewById(id) == null) {
            return;
        }
        ((TextView) contentView.findViewById(id)).setText(title);
    }

    /**
     * @param contentView 根视图
     * @param title       设置页面标题
     */
    protected final void setTitleText(View contentView, int title) {
        // Resolves the string resource through the view's context, then delegates to the String
        // overload.
        setTitleText(contentView, contentView.getContext().getString(title));
    }

    /**
     * 设置关闭按钮,并显示
     *
     * @param closeButton 关闭按钮类型(-1 为左侧按钮,其他为右侧按钮)
     * @param contentView 父容器对象
     * @return
     */
    protected final View getCloseButton(View contentView, int closeButton) {
        View cancel = null;
        // -1 selects the left button and hides the right; any other value selects the right and
        // hides the left. Both buttons must exist in the layout, as the lookups are not
        // null-checked.
        if (closeButton == -1) {
            cancel = contentView.findViewById(getLeftButtonId());//关闭按钮
            contentView.findViewById(getRightButtonId()).setVisibility(View.GONE);
        } else {
            cancel = contentView.findViewById(getRightButtonId());//关闭按钮
            contentView.findViewById(getLeftButtonId()).setVisibility(View.GONE);
        }
        cancel.setVisibility(View.VISIBLE);
        return cancel;
    }

    /***
     * 获取参数
     * @param key
     * @param defValue 当参数不存在时返回默认参数值
     * @param <T>
     * @return 返回实体对象
     */
    @SuppressWarnings("unchecked")
    protected final <T> T getArguments(String key, T defValue) {
        // The default is returned only when there is no arguments bundle or the key is absent; a
        // key stored with null yields null. The cast is unchecked, so a wrong type fails at the
        // caller with ClassCastException.
        if (getArguments() != null && getArguments().containsKey(key)) {
            return (T) getArguments().get(key);
        }
        return defValue;
    }

    protected int getTitleId() {
        return getId("yj_tv_dialog_title");
    }

    protected int getLogoId() {
        return getId("gr_dialog_title_bar_button");
    }

    protected int getLeftButtonId() {
        return loadId("gr_dialog_title_bar_button_left");
    }

    protected int getRightButtonId() {
        return loadId("gr_dialog_title_bar_button_right");
    }

    private int getId(String key) {
        // Lookup failures are swallowed into 0, which showLogo, updateTitle and setTitleText treat
        // as "no such view"; the left and right button ids call loadId directly instead.
        int id = 0;
        try {
            id = loadId(key);
        } catch (Exception e) {
        }
        return id;
    }

    @Override
    public final void setParentContainer(IActionContainer parent) {
        this.parentContainer = parent;
    }

    @Override
    public final IActionContainer getParentContainer() {
        return parentContainer;
    }

    @Override
    public void notifyDataChanged(int actionId, Object doActionResult) {

    }

    @Override
    public void sendAction(int actionId, Bundle data) {
        // With no listener attached, the action is silently dropped.
        if (actionListener != null) {
            actionListener.handleAction(actionId, this, data);
        }
    }

    @Override
    public int getType() {
        return -11;
    }

    /**
     * 关闭自己
     */
    public void close() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Undoes the ActionContainerSet registration made in show, then tells the close listener
        // which button closed the dialog.
        super.dismiss();
        ActionContainerSet.get().remove(this);
        if (onCloseListener != null) {
            onCloseListener.onDismiss(getDialog(), buttonId);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling by back press or outside touch does not go through dismiss, so it undoes the
        // registration here too, and also reports the current buttonId to the close listener.
        ActionContainerSet.get().remove(this);
        if (onCloseListener != null) {
            onCloseListener.onDismiss(getDialog(), buttonId);
        }
    }

    @Override
    public boolean isShowing() {
        // False before the dialog exists, e.g. before show has been committed.
        return getDialog() == null ? false : getDialog().isShowing();
    }

    protected void addEmptyView(ListView listView) {
        // Inflated with a null root so it can be added to the ListView's parent as a sibling. That
        // parent must be a ViewGroup, and the view stays hidden until the ListView shows it for an
        // empty adapter.
        View emptyView = LayoutInflater.from(getActivity()).inflate(
                loadLayout("yj_layout_empty_view"), null);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
    }

    /**
     * 显示Dialog
     *
     * @param activity Activity
     */
    public void show(Activity activity) {
        // Subclasses that return false from isAddContainerSet are shown without registration.
        if (isAddContainerSet()) {
            ActionContainerSet.get().add(this);
        }
        // Tagged with the class's simple name. commitAllowingStateLoss lets the dialog be shown
        // even after the activity has saved its state, instead of throwing.
        activity.getFragmentManager().beginTransaction()
                .add(this, getClass().getSimpleName()).commitAllowingStateLoss();
    }

    protected boolean isAddContainerSet() {
        return true;
    }


    public void setCloseListener(IDismissListener closeListener) {
        this.onCloseListener = closeListener;
    }

    public IDismissListener getCloseListener() {
        return onCloseListener;
    }

    @Override
    public boolean allowAccess() {
        return false;
    }

}
