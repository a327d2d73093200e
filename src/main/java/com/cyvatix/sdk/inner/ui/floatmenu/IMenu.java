/*
 * Declares the contract for a pop-up menu. Show modes and pop-out sides are plain int constants.
 * Callers place the menu, limit how long it stays open, toggle items by position, and update item
 * state or tip counts by integer key.
 */
package com.cyvatix.sdk.inner.ui.floatmenu;

import android.os.Bundle;
import android.view.View;

public interface IMenu {
    /**
     * Show-mode values (100–102) and pop-side values (100001–100002) sit in separate ranges, so a
     * value from one set cannot equal one from the other.
     */
    int MODE_DRAWER = 100;
    int MODE_DIALOG = 101;
    int MODE_FILLSCREEN = 102;

    int POPSHOW_LEFT = 100001;
    int POPSHOW_RIGHT = 100002;

    void setMenuAnim(int StyleRes);

    void setExtra(Bundle newExtra);

    void setItemVisible(int position, boolean visible);

    void setLimitTime(int seconds);

    void cancelTimerLimit();

    int getShowMode();

    int getLimitTime();

    boolean isShowing();

    void setClippingEnabled(boolean enabled);

    void showAtLocation(View view, int gravity, int x, int y);

    void setAutoClose(boolean autoClose);

    void dismiss();

    void refreshView();

    void setContentHeight(int height);

    void setContentWidth(int width);

    void updateItemStatus(int key, boolean funcChecked);

    void notifyItem(int key);

    void setTipNumber(int key, int number);

    public interface OnMenuOpenListener {
        void onMenuOpen(IMenu menu);
    }

    int getMenuWidth();

    int getMenuHeight();
}
