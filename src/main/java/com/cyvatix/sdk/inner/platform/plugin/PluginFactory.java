/*
 * Keeps a singleton registry of plugins read from an XML asset, keyed by integer plugin type.
 * loadPluginInfo must run first. It parses each plugin element into a PluginConfig with a class
 * name, a type and an optional PluginAppListener, then reflectively calls each class's static
 * getInstance and its initPlugin. Adapters later ask initPlugin for a new object by type, and
 * create and attach forward lifecycle events to every registered listener.
 */
package com.cyvatix.sdk.inner.platform.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;

import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.platform.SDKTools;
import com.cyvatix.sdk.inner.utils.StringUtils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("UseSparseArrays")
public class PluginFactory {
	
	/**
	 * One parsed plugin element; name is a fully qualified class name used with Class.forName.
	 */
	class PluginConfig {
		String name;
		int type;
		PluginAppListener listener;
	}

	private static PluginFactory instance;
	 String plugin_config = "plugin_config_6kw.xml";
	 /**
     * key 为插件类型
     */
	private Map<Integer, PluginConfig> supportedPlugins;
	private Context context;

	private PluginFactory() {
		supportedPlugins = new HashMap<Integer, PluginConfig>();
	}

	public static PluginFactory getInstance() {
		if (null == instance) {
			instance = new PluginFactory();
		}

		return instance;
	}
	
	private boolean isSupportPlugin(int type) {
		return supportedPlugins.containsKey(type);
	}
	
	private String getPluginName(int type) {
		String pluginName = null;
		
		if (supportedPlugins.containsKey(type)) {
			pluginName = supportedPlugins.get(type).name;
		}
		
		return pluginName;
	}

    /**
     * Returns the application's manifest meta-data, or an empty Bundle when the package lookup
     * fails or no meta-data is declared, so callers never get null.
     */
    public Bundle getMetaData(Context context) {

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            if (null != applicationInfo && null != applicationInfo.metaData) {
                return applicationInfo.metaData;
            }

        } catch (PackageManager.NameNotFoundException e) {

        }

        return new Bundle();
    }

    /**
     * Returns null when the type has no registered name or the class cannot be found; any
     * exception from construction is printed and also yields null.
     */
    public Object initPlugin(int type) {
		Class<?> clazz = null;
		Object pluginObj = null;
		
		try {
			String pluginName = getPluginName(type);
			// 未配置该类型的插件
			if (null == pluginName) {
				return pluginObj;
			}
			clazz = Class.forName(pluginName);                      // 按照类的全路径名在内存中创建与其相关的Class对象
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return pluginObj;
		}
		
        try {
            pluginObj = clazz.getDeclaredConstructor(Activity.class).newInstance((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return pluginObj;
	}

    public void loadPluginInfo(Context context) {
        this.context = context;
        // If no content comes back, the method returns with the registry unchanged and no plugin
        // initialized.
        String xmlContent = SDKTools.getAssetConfigs(context, plugin_config);

		if (null == xmlContent) {
			return;
		}
		
		XmlPullParser xmlPullParser = Xml.newPullParser();
		try {
			xmlPullParser.setInput(new StringReader(xmlContent));
			int eventCode = xmlPullParser.getEventType();
			String nodeName = null;
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					nodeName = xmlPullParser.getName();
					if ("plugin".equals(nodeName)) {
						String pluginName = xmlPullParser.getAttributeValue(null, "name");
						String pluginType = xmlPullParser.getAttributeValue(null, "type");
                        PluginAppListener listener = getListenerByClassName(xmlPullParser.getAttributeValue(null, "listener"));
                        PluginConfig pluginConfig = new PluginConfig();
                        // Only the name is trimmed; the type string goes to StringUtils.string2Num
                        // with 0 as its second argument.
                        pluginConfig.name = pluginName.trim();
                        pluginConfig.type = StringUtils.string2Num(pluginType, 0).intValue();
                        pluginConfig.listener = listener;
                        // The map is keyed by type, so a later plugin element with the same type
                        // replaces an earlier one.
                        supportedPlugins.put(pluginConfig.type, pluginConfig);
						LogUtil.d("Curr Supported Plugin: " + pluginConfig.type + "; name:"
								+ pluginName);
					}
					
					break;
				case XmlPullParser.TEXT:
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventCode = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// initPluginSDK runs once for each entry, in HashMap order, which is unspecified.
		for (PluginConfig p : supportedPlugins.values()) {
			initPluginSDK(context, p);
		}
	}

	/**
	 * Expects the named class to have a static no-argument getInstance; that method may be
	 * non-public, since it is made accessible first.
	 */
	public void initPluginSDK(Context context, PluginConfig pluginConfig) {
        try {
            Class<?> ClazzPluginSDK = Class.forName(pluginConfig.name);
            LogUtil.e("current ClazzPluginSDK class is " + ClazzPluginSDK);
            //初始化instance
            Method methodGetInstance = ClazzPluginSDK.getDeclaredMethod("getInstance");
            methodGetInstance.setAccessible(true);
            Object instanceSdk =  methodGetInstance.invoke(null);

            // getMethods lists public methods, including inherited ones. The initPlugin(Activity,
            // Map) lookup and call therefore run once per public method named initPlugin, and not
            // at all if there is none.
            for (Method method : ClazzPluginSDK.getMethods()) {
                LogUtil.e(method.getName());
                if (method.getName().equals("initPlugin")){
                    Method methodInit = ClazzPluginSDK.getDeclaredMethod("initPlugin", Activity.class, Map.class);
                    methodInit.setAccessible(true);
                    // context is cast to Activity here, so callers must pass an Activity. The four
                    // checked reflection exceptions are printed, but a failed cast is not caught.
                    methodInit.invoke(instanceSdk , (Activity)context, new HashMap<String, String>());

                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns null for a null or empty name. Otherwise it instantiates the class with its
     * no-argument constructor; any failure, including a class that is not a PluginAppListener, is
     * printed and gives null.
     */
    private PluginAppListener getListenerByClassName(String className) {
        PluginAppListener listener = null;

        if (TextUtils.isEmpty(className)) {
            return listener;
        }

        try {
            Class<?> clazz = Class.forName(className);
            listener = (PluginAppListener) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listener;
    }

	/**
	 * Forwards onProxyCreate to each registered listener. An exception from one listener is logged
	 * and the loop moves on to the rest.
	 */
	public void create(Bundle savedInstanceState) {
		for (PluginConfig p : supportedPlugins.values()) {
			if (null != p.listener) {
			    try {
                    p.listener.onProxyCreate(savedInstanceState);
                } catch (Exception e) {
                    LogUtil.e("didn't find class: " + p.listener.getClass());
                }
			}
		}
	}
	
	/**
	 * Follows the same pattern as create for onProxyAttachBaseContext, and reaches only listeners
	 * already registered by loadPluginInfo.
	 */
	public void attach(Context base) {
		for (PluginConfig p : supportedPlugins.values()) {
			if (null != p.listener) {
                try {
                    p.listener.onProxyAttachBaseContext(base);
                } catch (Exception e) {
                    LogUtil.e("didn't find class: " + p.listener.getClass());
                }
			}
		}
	}

}
