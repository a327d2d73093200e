/*
 * Declares a single check: whether a plugin supports the method with the given name.
 */
package com.cyvatix.sdk.inner.platform;

public interface ControlPlugin {
    boolean isSupportMethod(String method);
}
