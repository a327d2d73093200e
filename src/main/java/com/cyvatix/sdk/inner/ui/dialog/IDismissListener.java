/*
 * A callback that is told which button closed a dialog, by the button's id.
 */
package com.cyvatix.sdk.inner.ui.dialog;

import android.content.DialogInterface;

public interface IDismissListener {
    void onDismiss(DialogInterface dialog, int buttonId);
}
