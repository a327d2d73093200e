/*
 * Turns resource names into int ids for each resource kind; getString returns text by name.
 */
package com.cyvatix.sdk.inner.base;

public interface IResourceStore {
    int loadLayout(String resName);

    int loadId(String resName);

    int loadDrawable(String resName);

    int loadStyle(String resName);

    int loadString(String resName);

    int loadColor(String resName);

    int loadDimen(String resName);

    int loadAnim(String resName);

    String getString(String resName);
}
