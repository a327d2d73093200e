/*
 * Reads settings the game ships with: the text of a file in its assets, and one integer from the
 * application's manifest meta-data.
 */
package com.cyvatix.sdk.inner.platform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SDKTools {

    /** The text of an asset file, or null when there is none. */
    public static String getAssetConfigs(Context context, String fileName) {
        // The stream is closed on both the normal and the IOException path; a missing asset throws
        // IOException and so yields null.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies in 4096-byte chunks until read reports no more bytes.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Decodes as UTF-8 only after all bytes are collected, so a multi-byte character split
            // across two chunks stays whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** The game's meta-data sdk_version_code, 0 when it names none. */
    public static int getSdkVersionCode(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, and getInt falls
            // back to 0 when the key is absent.
            return info.metaData == null ? 0 : info.metaData.getInt("sdk_version_code", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
