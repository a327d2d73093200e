/*
 * Builds and holds the process-wide ITheme. create reads a properties file from assets,
 * instantiates the theme class it names by reflection, optionally attaches a parent theme, and
 * falls back to ThemeController when nothing usable is configured. get returns the held theme and
 * throws if create has not yet produced one, so create must run first.
 */
package com.cyvatix.sdk.inner.theme;

import android.content.Context;
import android.text.TextUtils;

import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.utils.Utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * 模板工厂
 *
 */
public final class ThemeFactory {

    /** 配置文件的名字 */
    private static final String  THEME_FILE_NAME = "hg6kw_theme_config.properties";
    /** 当前使用的模板 */
    private static ITheme singleton;
    /** 当前模板名字 */
    private static final String THEME_KEY = "HG6KW_THEME_NAME";
    /** 当前父级模板 */
    private static final String THEME_PARENT_KEY = "HG6KW_PARENT_THEME_NAME";

    /**
     * Locking on the class stops two callers from building themes at the same time. A later call
     * replaces the held theme only if the config names a theme class; otherwise the existing theme
     * is kept.
     */
    public static ITheme create(ControlCenter controlCenter, Context context){
        synchronized (ThemeFactory.class){
            Map<String,String> config = Utils.getAssetPropConfig(context, THEME_FILE_NAME);
            // The config is only used when it is non-null, non-empty and has THEME_KEY.
            if(null != config && !config.isEmpty() && config.containsKey(THEME_KEY)){
                //自定义解析
                singleton = createTheme(context, controlCenter, config.get(THEME_KEY));
                if(null != singleton){
                    //判断是否也有父模板配置
                    if(config.containsKey(THEME_PARENT_KEY)){
                        // A parent is looked up only once the main theme exists; if the parent
                        // class fails to build, it is skipped without error.
                        ITheme parentTheme = createTheme(context, controlCenter, config.get(THEME_PARENT_KEY));
                        if(null != parentTheme){
                            singleton.setParentTheme(parentTheme);
                        }
                    }
                }
            }
            //判断做缺省模板
            if(null == singleton){
                singleton = new ThemeController(context, controlCenter);
            }
        }
        return singleton;
    }

    /**
     * Not synchronized; it reads whatever theme create last stored.
     */
    public static ITheme get(){
        if(null == singleton)
            throw new IllegalArgumentException("ThemeFactory must be create");
        return singleton;
    }

    /**
     * 根据参数创建一个模板
     * @param context Context
     * @param controlCenter 控制中心
     * @param className 模板类
     * @return 模板
     */
    private static ITheme createTheme(
            Context context, ControlCenter controlCenter, String className){
        // A null or empty class name yields null, which create treats as no theme.
        if(TextUtils.isEmpty(className))
            return null;
        try{
            Class<?> clazz = Class.forName(className);
            //获取这个类的构造参数
            Class[] types = {Context.class, ControlCenter.class};
            // getConstructor finds only public constructors, so the class must publicly declare
            // exactly (Context, ControlCenter).
            Constructor<?> constructor = clazz.getConstructor(types);
            //构建参数
            Object[] params = {context, controlCenter};
            // A class that does not implement ITheme fails this cast with ClassCastException,
            // which the catches below do not handle.
            return (ITheme) constructor.newInstance(params);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Any caught reflection failure ends here, and create then falls back to the default
        // theme.
        return null;
    }
}
