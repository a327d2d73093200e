/*
 * Robolectric tests of the two OAID helpers. The merge helper stores the identifier in
 * CyvaTixApplication. The channel helper passes it to a listener and sets
 * CyvaTixChannelApplication's support flag. Whether the mdid.oaid system property is set decides
 * which outcome the tests see.
 */
package com.cyvatix.mergeSdk.merge.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyvatix.mergeSdk.CyvaTixApplication;
import com.cyvatix.sdk.pay.CyvaTixChannelApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Both the property and the static oaid outlive a test, so each is reset here.
        System.clearProperty("mdid.oaid");
        CyvaTixApplication.oaid = null;
    }

    @Test
    public void bothHelpersDeliverTheDevicesIdentifier() {
        System.setProperty("mdid.oaid", "A1B2-OAID");
        // The merge helper's library is set up before its lookup runs.
        OaidHelper.initJLibrary(app);
        OaidHelper.initOaid(app);
        assertEquals("A1B2-OAID", CyvaTixApplication.getOaid());

        List<String> received = new ArrayList<>();
        new com.cyvatix.sdk.pay.inner.utils.OaidHelper(received::add).initOaid(app);
        assertEquals("[A1B2-OAID]", received.toString());
        assertTrue(CyvaTixChannelApplication.isOaidSupported());
    }

    @Test
    public void anUnsupportedDeviceIsMarkedAndGivesNoIdentifier() {
        OaidHelper.initOaid(app);
        // An unsupported device gives an empty string, not null.
        assertEquals("", CyvaTixApplication.getOaid());
        List<String> received = new ArrayList<>();
        new com.cyvatix.sdk.pay.inner.utils.OaidHelper(received::add).initOaid(app);
        // The listener is not called at all when there is no identifier.
        assertTrue(received.isEmpty());
        assertFalse(CyvaTixChannelApplication.isOaidSupported());
    }
}
