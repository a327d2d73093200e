/*
 * Callbacks a plugin can register to receive proxied lifecycle events: configuration changes,
 * creation and base-context attachment.
 */
package com.cyvatix.sdk.inner.platform.plugin;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

public interface PluginAppListener {
	public void onProxyConfigurationChanged(Configuration newConfig);

	public void onProxyCreate(Bundle savedInstanceState);

	public void onCreate(Context applicationContext);

	public void onProxyAttachBaseContext(Context base);

}
