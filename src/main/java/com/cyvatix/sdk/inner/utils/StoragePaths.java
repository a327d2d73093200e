package com.cyvatix.sdk.inner.utils;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
    /** The account cache the SDK keeps on shared storage. */
    public static final String cacheFilePath = Environment.getExternalStorageDirectory()
            + File.separator + "hg6kw" + File.separator + "account.dat";
}
