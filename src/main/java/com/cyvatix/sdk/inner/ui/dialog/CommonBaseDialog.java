/*
 * Abstract base for the SDK's dialogs. Each constructor stores the context, blocks outside-touch
 * cancel and works out default content layout params from the theme or the screen. The final
 * onCreate then inflates the subclass layout, attaches it with those params and hands the root to
 * setupView. Resource ids are looked up by name through uiUtils. show and dismiss add the dialog
 * to and remove it from the shared ActionContainerSet. Actions go to actionListener, and each
 * dismiss is reported to the dismiss listener with buttonId.
 */
package com.cyvatix.sdk.inner.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.sdk.inner.base.IActionContainer;
import com.cyvatix.sdk.inner.base.IActionListener;
import com.cyvatix.sdk.inner.base.IResourceStore;
import com.cyvatix.sdk.inner.theme.ITheme;
import com.cyvatix.sdk.inner.theme.ThemeFactory;
import com.cyvatix.sdk.inner.ui.ActionContainerSet;
import com.cyvatix.sdk.inner.ui.uiUtils;

public abstract class CommonBaseDialog extends Dialog implements
		IActionContainer,IResourceStore {

	/**
	 * Called after every dismiss with buttonId. This class passes buttonId through unchanged and
	 * never assigns it, so it stays 0 unless a subclass sets it.
	 */
	private IDismissListener dismissListener;
	protected int buttonId;
	
	protected Context mContext;
	protected IActionListener actionListener;


	private IActionContainer parentContainer;
	
	/**
	 * Computed once in the constructor and read in onCreate. setViewSize replaces it, so a new
	 * size only reaches the content if it is set before the dialog is first shown.
	 */
	private ViewGroup.LayoutParams mLayoutParams;

	public CommonBaseDialog(@NonNull Context context) {
		this(context,
                uiUtils.getResourceId("com_hg6kw_LoginDialog_Transparent", "style"));
	}

	public CommonBaseDialog(@NonNull Context context,int theme){
		super(context, theme);
		init(context);
	}

	protected CommonBaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
        init(context);
	}

	/**
	 * Runs from every constructor. getDefaultLayoutParams can be overridden and is called here,
	 * before any subclass constructor body runs, so an override cannot rely on subclass fields.
	 */
	private void init(Context context){
        this.mContext = context;
        setCanceledOnTouchOutside(false);
        mLayoutParams = getDefaultLayoutParams();
    }

    /**
     * Final so every subclass goes through the same steps in order: window animation, inflating
     * getContentLayoutId, attaching with getLayoutParams, then setupView on the inflated root,
     * which is already attached when setupView runs.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero, the default from getWindowAnimationsId, leaves the window's animations untouched.
        if (getWindowAnimationsId() > 0) {
            getWindow().setWindowAnimations(getWindowAnimationsId());
        }
        LayoutInflater inflater = (LayoutInflater) mContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	// Inflated without a parent, so the XML root's own layout params are dropped and the size
	// comes from getLayoutParams.
	View contentView = inflater.inflate(getContentLayoutId(), null);
        setContentView(contentView,getLayoutParams());
        setupView(contentView);
    }
    
    protected int getWindowAnimationsId() {
    	return 0;
	}

	protected abstract int getContentLayoutId();
    
    protected ViewGroup.LayoutParams getLayoutParams(){
    	return mLayoutParams;
    }
    
    public void setViewSize(ViewGroup.LayoutParams layoutParams){
    	mLayoutParams = layoutParams;
    }
    
    protected final ITheme getSDKTheme() {
        return ThemeFactory.get();
    }

    protected abstract void setupView(View contentView);

    protected final void setTitleText(String title) {
        int titleId = getTitleId();
        // loadId returns 0 for a name it cannot resolve, so the titleId > 0 check skips layouts
        // that have no title view.
        if (titleId > 0 && findViewById(titleId) != null) {
            ((TextView) findViewById(titleId)).setText(title);
        }
    }

    protected final void setTitleText(int res) {
        setTitleText(mContext.getString(res));
    }

    /**
     * The logo and the title share the title bar, and updateTitle shows one while hiding the
     * other. Nothing changes when the logo id is 0 or the view is not in the layout.
     */
    protected final void showLogo(boolean showLogo) {
        int logoId = getLogoId();
        if (logoId != 0 && findViewById(logoId) != null) {
            if (showLogo) {
                updateTitle(logoId, View.VISIBLE, View.GONE);
            } else {
                updateTitle(logoId, View.GONE, View.VISIBLE);
            }
        }
    }

    private void updateTitle(int logoResId, int logoVisibility,
                             int titleVisibility) {
        findViewById(logoResId).setVisibility(logoVisibility);
        int titleId = getTitleId();
        View title = findViewById(titleId);
        if (titleId > 0 && title != null) {
            title.setVisibility(titleVisibility);
        }
    }

    /**
     * Gravity.CENTER leaves the window's existing gravity as it is; any other theme value is
     * applied.
     */
    protected void updateWindowGravity() {
        int gravity = getSDKTheme().getFloatViewWindowGravity();
        if (gravity != Gravity.CENTER) {
            getWindow().setGravity(gravity);
        }
    }

    protected int getTitleId() {
        return loadId("hg_tv_dialog_title");
    }

    protected int getLogoId() {
        return loadId("hg_dialog_title_bar_button");
    }

    protected int getLeftButtonId() {
        return loadId("hg_dialog_title_bar_button_left");
    }

    protected int getRightButtonId() {
        return loadId("hg_dialog_title_bar_button_right");
    }

    /**
     * Both the left and right button ids must exist in contentView, or the chained calls throw
     * NullPointerException. The unused side is hidden, and the chosen button is made visible and
     * returned so the caller can attach its click handler.
     */
    protected final View getCloseButton(View contentView, int closeBtnpos) {
        View closeButton = null;
        // -1 selects the left button
        if (closeBtnpos == -1) {
            closeButton = contentView.findViewById(getLeftButtonId());
            contentView.findViewById(getRightButtonId()).setVisibility(View.GONE);
        } else {//default is right
            closeButton = contentView.findViewById(getRightButtonId());
            contentView.findViewById(getLeftButtonId()).setVisibility(View.GONE);
        }
        closeButton.setVisibility(View.VISIBLE);
        return closeButton;
    }

    @Override
    public final int loadLayout(String resName) {
        return uiUtils.getResourceId(resName, "layout");
    }

    @Override
    public final int loadId(String resName) {
        // Lookup failures are caught and reported as 0, which the title and logo checks treat as
        // absent.
        int id = 0;
        try {
            id = uiUtils.getResourceId(resName, "id");
        } catch (Exception e) {
        }
        return id;
    }

    @Override
    public final int loadDrawable(String resName) {
        return uiUtils.getResourceId(resName, "drawable");
    }

    @Override
    public final int loadStyle(String resName) {
        return uiUtils.getResourceId(resName, "style");
    }

    @Override
    public final int loadString(String resName) {
        // A failed lookup gives 0, and getString then passes 0 to Context.getString, which throws
        // Resources.NotFoundException.
        int resId = 0;
        try {
            resId = uiUtils.getResourceId(resName, "string");
        } catch (Exception e) {
        }
        return resId;
    }

    @Override
    public final int loadColor(String resName) {
        return uiUtils.getResourceId(resName, "color");
    }

    @Override
    public final int loadDimen(String resName) {
        return uiUtils.getResourceId(resName, "dimen");
    }

    @Override
    public final int loadAnim(String resName) {
        return uiUtils.getResourceId(resName, "anim");
    }

    
    @Override
    public final String getString(String resName) {
        return mContext.getString(loadString(resName));
    }

    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }
    
    @Override
    public int getType() {
        return -10;
    }
   
    /**
     * A theme size is used when given and read as [width, height]. Otherwise the screen decides:
     * landscape 1920x1080 gives width 1080*0.9 = 972 with wrapped height, and portrait fills the
     * parent's width. This fallback calls getActivity, so the context must then be an Activity.
     */
    protected ViewGroup.LayoutParams getDefaultLayoutParams(){
        int[] widthAndHeight = getSDKTheme().getFloatViewWindowSize();
        RelativeLayout.LayoutParams layoutParams = null;
        if (widthAndHeight != null && widthAndHeight.length > 0) {
        	layoutParams = new RelativeLayout.LayoutParams(widthAndHeight[0], widthAndHeight[1]);
    	} else {
    		WindowManager windowManager = getActivity().getWindowManager();
            int screenWidth = windowManager.getDefaultDisplay().getWidth();
            int screenHeight = windowManager.getDefaultDisplay().getHeight();
            if (screenWidth> screenHeight) {
            	layoutParams = new RelativeLayout.LayoutParams((int) (screenHeight*0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
            }else {
            	layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}
    	return layoutParams;
    }
    
    /**
     * In landscape the width scales the screen height and the height scales the screen width; in
     * portrait each scales its own dimension. The v_ paddings go left and right, the h_ paddings
     * top and bottom. Example: landscape 1920x1080 with y_land_scale 0.5 and x_land_scale -2 gives
     * width 540 and a WRAP_CONTENT height.
     */
    public Window getWindow(float y_land_scale, float x_land_scale, int h_land_padding, int v_land_padding,float y_port_scale, float x_port_scale,int h_port_padding, int v_port_padding) {
		WindowManager windowManager = getActivity().getWindowManager();
		Window window = getWindow();
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        if (screenWidth> screenHeight) {//横屏
        	window.getDecorView().setPadding(v_land_padding, h_land_padding,v_land_padding, h_land_padding);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = getSize(screenHeight, y_land_scale);
            lp.height = getSize(screenWidth, x_land_scale);
            window.setAttributes(lp);
		}else {//竖屏
			window.getDecorView().setPadding(v_port_padding,h_port_padding, v_port_padding, h_port_padding);
			WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = getSize(screenWidth,y_port_scale);
            lp.height = getSize(screenHeight,x_port_scale);
            window.setAttributes(lp);
		}
        return window;
    }
    
    /**
     * -1 and -2 equal MATCH_PARENT and WRAP_CONTENT and are returned as they are. Any other scale
     * multiplies the size and truncates, so 1080 with 0.75 gives 810.
     */
    private int getSize(int maxWidthOrHeight ,float scale){
    	if(scale == ViewGroup.LayoutParams.WRAP_CONTENT || scale == ViewGroup.LayoutParams.MATCH_PARENT){
    		return (int) scale;
    	}
    	return (int)(maxWidthOrHeight*scale);
    }
    
    public void setBackGroundAlpha(float a) {
	}
    
    public void applyDialogCompat(){
		// FLAG_FULLSCREEN is added only on API 19 and above; older versions keep their window
		// flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	public Activity getActivity() {
		// Cast without a check, so a context that is not an Activity throws ClassCastException
		// here and in every caller that needs the window manager.
		return (Activity) mContext;
	}

	@Override
	public void notifyDataChanged(int reason, Object obj) {
	}

	@Override
	public void sendAction(int actionType, Bundle data) {
		// With no listener set, actions are dropped without notice.
		if (actionListener != null) {
			actionListener.handleAction(actionType, this, data);
		}
	}

	@Override
	public IActionContainer getParentContainer() {
		return parentContainer;
	}

	@Override
	public void setParentContainer(IActionContainer parent) {
		this.parentContainer = parent;
	}

	@Override
	public void close() {
		dismiss();
	}

	@Override
	public boolean allowAccess() {
		return false;
	}

    @Override
    public void show() {
        // Registering before showing, and removing in dismiss, keeps ActionContainerSet holding
        // the dialogs that are open through these methods.
        ActionContainerSet.get().add(this);
        super.show();
    }

    @Override
    public void dismiss() {
        ActionContainerSet.get().remove(this);
        super.dismiss();

        // Runs after the window is dismissed and receives whatever buttonId holds at that moment.
        if (dismissListener != null) {
            dismissListener.onDismiss(this, buttonId);
        }
    }

    public void dismissAll() {
        // dismiss all
        ActionContainerSet.get().closeAll();

        // closeAll already dismisses this dialog while it is registered, which tells the listener.
        if (isShowing()) {
            dismiss();
        }
    }

    public IDismissListener getCloseListener() {
        return dismissListener;
    }

    public void setCloseListener(IDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * The parent container closes first, then this dialog; with no parent only this dialog closes.
     */
    protected void closeWithParent() {
        if (getParentContainer() != null) {
            getParentContainer().close();
        }
        close();
    }
}
