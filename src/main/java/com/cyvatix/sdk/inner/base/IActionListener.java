/*
 * Handles an action, its Bundle data and the container that sent it.
 */
package com.cyvatix.sdk.inner.base;

import android.os.Bundle;

public interface IActionListener {
    void handleAction(int actionType, IActionContainer container, Bundle data);
}
