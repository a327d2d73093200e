/*
 * A view holder that sends actions, takes data-change notices and links to a parent container.
 */
package com.cyvatix.sdk.inner.base;

import android.app.Activity;
import android.os.Bundle;

public interface IActionContainer {
    boolean allowAccess();

    void close();

    int getType();

    Activity getActivity();

    boolean isShowing();

    void notifyDataChanged(int reason, Object obj);

    void sendAction(int actionType, Bundle data);

    IActionContainer getParentContainer();

    void setParentContainer(IActionContainer parent);
}
