/*
 * Robolectric tests of how PermissionFragment maps the system's answer onto its callback. request
 * asks as the SDK does and checks that the system permission intent lists exactly the requested
 * names. It then sets each permission's grant state and delivers the answer to the fragment found
 * by its "permission" tag. Outcomes collect in one events list per test, so the assertion reads
 * them in call order.
 */
package com.cyvatix.mergeSdk.merge.permission;

import static org.junit.Assert.assertArrayEquals;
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
    private void request(String[] perms, int... results) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionFragment.request(activity, new PermissionCallback() {
            public void onGranted() { events.add("granted"); }

            public void onNeverAskAgain() { events.add("never"); }

            public void onDenied() { events.add("denied"); }
        }, perms);
        // The fragment's request appears as the next started activity, whose extra lists the
        // requested names.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertArrayEquals(perms, asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // results is matched to perms by index, so it needs one entry for each permission.
        for (int i = 0; i < perms.length; i++) {
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                shadowOf(activity.getApplication()).grantPermissions(perms[i]);
            } else {
                shadowOf(activity.getApplication()).denyPermissions(perms[i]);
            }
        }
        // The answer is delivered by calling the fragment's result method directly, with the same
        // perms and results.
        activity.getFragmentManager().findFragmentByTag("permission")
                .onRequestPermissionsResult(0x42, perms, results);
    }

    private static void mayAskAgain(String permission) {
        // Sets the rationale flag on the application's package manager, which later activities
        // share, so the flag affects every following request in the test.
        shadowOf(Robolectric.buildActivity(Activity.class).get().getPackageManager())
                .setShouldShowRequestPermissionRationale(permission, true);
    }

    @Test
    public void grantedEndsInOnGrantedAndDeniedInNeverAskAgainOrDenied() {
        request(PERMS, PackageManager.PERMISSION_GRANTED);
        // A denial without the rationale flag is reported as never-ask-again.
        request(PERMS, PackageManager.PERMISSION_DENIED);
        mayAskAgain(PERMS[0]);
        // The same denial after mayAskAgain is reported as a plain denial.
        request(PERMS, PackageManager.PERMISSION_DENIED);
        assertEquals("[granted, never, denied]", events.toString());
    }

    @Test
    public void onlyTheDeniedPermissionOfAMixedAnswerIsReported() {
        mayAskAgain(Manifest.permission.READ_SMS);
        request(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_SMS},
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        // The granted CAMERA adds no event, and READ_SMS, denied with a rationale, yields a single
        // "denied"; a mixed answer sends no "granted".
        assertEquals("[denied]", events.toString());
    }
}
