package com.cyvatix.sdk.inner.ui;

/** Named by ControlUIImpl only; no job calls it. */
public interface ActionListener {
}
