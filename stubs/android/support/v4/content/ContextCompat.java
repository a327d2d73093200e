/*
 * Stand-in for the support library's ContextCompat (its AAR is not on a Maven class path):
 * only the permission check that the SDK calls, done for real through the Context.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
