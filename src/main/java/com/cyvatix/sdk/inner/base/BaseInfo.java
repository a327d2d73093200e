package com.cyvatix.sdk.inner.base;

/** Named by ControlUIImpl only; no job reads it. */
public class BaseInfo {
}
