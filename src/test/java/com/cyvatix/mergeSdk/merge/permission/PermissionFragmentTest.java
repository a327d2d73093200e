package com.cyvatix.mergeSdk.merge.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionFragmentTest {
    private static final String[] PERMS = {Manifest.permission.READ_PHONE_STATE};
    private final List<String> events = new ArrayList<>();

    /** Asks as the SDK does, lets the system answer, and hands the answer on as Android would. */
    private void request(boolean grant) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionFragment.request(activity, new PermissionCallback() {
            public void onGranted() { events.add("granted"); }

            public void onNeverAskAgain() { events.add("never"); }

            public void onDenied() { events.add("denied"); }
        }, PERMS);
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(PERMS[0], asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(PERMS);
        } else {
            shadowOf(activity.getApplication()).denyPermissions(PERMS);
        }
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        activity.getFragmentManager().findFragmentByTag("permission")
                .onRequestPermissionsResult(0x42, PERMS, new int[]{result});
    }

    @Test
    public void grantedEndsInOnGrantedAndDeniedInNeverAskAgainOrDenied() {
        request(true);
        request(false);
        shadowOf(Robolectric.buildActivity(Activity.class).get().getPackageManager())
                .setShouldShowRequestPermissionRationale(PERMS[0], true);
        request(false);
        assertEquals("[granted, never, denied]", events.toString());
    }
}
