/*
 * Robolectric tests of GdtUtil's reporting through GDTAction's EVENTS list, which is cleared
 * before each test. reportEach fires five report calls. The tests check that no call reaches
 * GDTAction until init gets both a non-empty app id and a non-empty secret. They also check that
 * after such an init each call is recorded in order, and that the registration and next-day login
 * flags are replayed at init.
 */
package com.cyvatix.mergeSdk.merge.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvatix.mergeSdk.merge.MergeData;
import com.cyvatix.mergeSdk.merge.SDKTools;
import com.qq.gdt.action.GDTAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GdtUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        GDTAction.EVENTS.clear();
    }

    private static void reportEach(GdtUtil gdt) {
        gdt.updateLevel(5);
        gdt.createRole("hero");
        gdt.logPurchase("600", "CT1");
        gdt.logCheckout("CT1", "gem60", "60 gems", 2, "600", true);
        gdt.logRegister();
    }

    @Test
    public void nothingIsSentBeforeAGoodInit() {
        GdtUtil gdt = new GdtUtil();
        reportEach(gdt);
        // An empty app id and an empty secret each leave the helper uninitialized.
        gdt.init(context, "", "secret");
        gdt.init(context, "app1", "");
        reportEach(gdt);
        gdt.logNextDayLogin();
        assertTrue(GDTAction.EVENTS.toString(), GDTAction.EVENTS.isEmpty());
    }

    @Test
    public void afterInitEachEventIsSentAndTheLoginFlagsAreReplayed() {
        // These flags live on the shared MergeData singleton and are reset at the end so later
        // tests see 0 again; a failed assertion skips that reset.
        MergeData.getInstance().setRegFlag(1);
        MergeData.getInstance().setNextDayLoginFlag(1);
        GdtUtil gdt = new GdtUtil();
        gdt.init(context, "app1", "secret");
        reportEach(gdt);
        // length_of_stay 1 comes from the next-day flag; outer_action_id is the lower-case digest
        // of the device UUID.
        String stay = "START_APP {\"length_of_stay\":1,\"outer_action_id\":\""
                + DigestUtil.digest(SDKTools.creatUUID(context)).toLowerCase() + "\"}";
        // The checkout event carries CNY and omits the product name.
        assertEquals("[init app1, REGISTER, " + stay + ", UPDATE_LEVEL 5, CREATE_ROLE hero, "
                + "PURCHASE {\"value\":\"600\",\"outer_action_id\":\"CT1\"}, CHECKOUT CT1 gem60 2 600 CNY, REGISTER]",
                GDTAction.EVENTS.toString());
        MergeData.getInstance().setRegFlag(0);
        MergeData.getInstance().setNextDayLoginFlag(0);
    }
}
