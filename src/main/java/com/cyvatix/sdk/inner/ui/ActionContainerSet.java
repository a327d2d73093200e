/*
 * Lazily created singleton registry of open IActionContainer instances, keyed by each container's
 * simple class name. Containers are registered with add and dropped with remove, and take looks
 * one up by name, returning it only while it allows access. closeAll closes every registered
 * container, one at a time, and then empties the registry.
 */
package com.cyvatix.sdk.inner.ui;

import com.cyvatix.sdk.inner.base.IActionContainer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * 本集合用于存储一些容器，以简单类名为键。
 *
 */
public final class ActionContainerSet {

    private static ActionContainerSet actionContainerSet;

    /**
     * A plain HashMap; only the lazy creation in get() is synchronized, not access to this map.
     */
    private Map<String, IActionContainer> actionContainers;

    private ActionContainerSet() {
        actionContainers = new HashMap<>();
    }

    public static ActionContainerSet get(){
        synchronized (ActionContainerSet.class){
            if (null == actionContainerSet) {
                actionContainerSet = new ActionContainerSet();
            }
        }
        return actionContainerSet;
    }

    /**
     * 添加容器
     *
     * @param actionContainer 容器名字以 简单类名为主
     */
    public void add(IActionContainer actionContainer){
        // The key is the simple class name, so adding a second container of the same class
        // replaces the first.
        actionContainers.put(actionContainer.getClass().getSimpleName(), actionContainer);
    }

    /**
     * 移除容器
     *
     * @param actionContainer 容器
     */
    public void remove(IActionContainer actionContainer){
        // Removes whatever is stored under this class name, even if it is a different instance of
        // the same class.
        actionContainers.remove(actionContainer.getClass().getSimpleName());
    }

    /**
     * 获取一个container
     * @param name container 的 name 通过{@link Class#getSimpleName()} 获取
     * @return container | null
     */
    @SuppressWarnings("unchecked")
    public <T extends IActionContainer> T take(String name){
        IActionContainer container = actionContainers.get(name);
        // Returns null both for an unknown name and for a container whose allowAccess() is false.
        if (container == null || !container.allowAccess()){
            return null ;
        }else{
            // The cast is unchecked: asking for the wrong T fails with ClassCastException where
            // the caller uses the result.
            return (T) container ;
        }
    }

    /**
     * 关闭所有开启窗口
     */
    public void closeAll(){
        if(actionContainers != null){
            // Iterates a copy so that a close() call that adds or removes entries in this map
            // cannot break the loop with ConcurrentModificationException.
            Map<String, IActionContainer> actionContainersCopy = new HashMap<>(actionContainers);
            Iterator<Map.Entry<String, IActionContainer>> iterator = actionContainersCopy.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, IActionContainer> entry = iterator.next();
                IActionContainer actionContainer = entry.getValue();
                if (null != actionContainer) {
                    try {
                        actionContainer.close();
                    } catch (Exception e) {
                        //如果不加try，会导致 close()方法报错后，后面所有的容器都不会被close()
                        e.printStackTrace();
                    }
                }
            }
            // Clearing after the loop also drops any container that was re-added during its
            // close().
            actionContainers.clear();
        }
    }
}
