/*
 * Base for adapters that each own one plugin of a given type. create stores the ControlCenter,
 * asks the PluginFactory singleton for the plugin registered under getPluginType, then runs the
 * onCreated hook. Later calls check isPluginInited, which treats a null plugin as not ready, and
 * updatePlugin can replace the plugin afterwards.
 */
package com.cyvatix.sdk.inner.platform.plugin;

import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlPlugin;

abstract class AbsPluginAdapter<T extends ControlPlugin> {

    protected ControlCenter controlCenter;
    protected T plugin;

    protected abstract int getPluginType();

    protected abstract String getPluginName();

    public final void create(ControlCenter center){
        controlCenter = center;
        // The cast to T is unchecked because of erasure, so an object of the wrong type fails only
        // where it is used. Null comes back if loadPluginInfo never registered this type.
        plugin = (T) PluginFactory.getInstance().initPlugin(getPluginType());

        if (null != plugin) {
            LogUtil.d("init plugin success:" + plugin.getClass().getSimpleName());
        }
        onCreated(controlCenter);
    }

    protected void onCreated(ControlCenter controlCenter){

    }
    public final T getOwnerPlugin(){
        return plugin;
    }

    public T getDefaultPlugin(){
        return null;
    }

    public final boolean isSupport(String method) {
        if (!isPluginInited()) {
            LogUtil.w("isSupport() is null");
            return false;
        }

        return plugin.isSupportMethod(method);
    }

    public final boolean isPluginInited() {
        if (null == plugin) {
            LogUtil.w("The plugin is not inited or init failed:" + getPluginName());
            return false;
        }

        return true;
    }

    public final void updatePlugin(T plugin) {
        this.plugin = plugin;
    }
}
