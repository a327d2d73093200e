/*
 * Robolectric tests that drive Do6kwanPay's purchase through PayDialog and WebDialog against
 * ServerRule's local server. setUp records both absSDK listener callbacks as text in results. pay
 * starts a purchase and waits for the new PayDialog, and channels reads that dialog's private
 * channel list by reflection. payWithPlatformCoins picks the third channel, confirms it, and
 * returns the address the WebView loaded. The tests cover an unpaid return, a paid order checked
 * through merge channel 15 with and without a server reply, closing the dialog, and a channel list
 * with nothing to confirm.
 */
package com.cyvatix.mergeSdk.merge.task;

import static com.cyvatix.testing.ServerRule.await;
import static com.cyvatix.testing.ServerRule.giveFocusBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.cyvatix.mergeSdk.merge.MergeSdkData;
import com.cyvatix.mergeSdk.merge.base.absSDK;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.ui.pay.PayDialog;
import com.cyvatix.sdk.inner.ui.pay.WebDialog;
import com.cyvatix.testing.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class Do6kwanPayTest {
    @Rule
    public ServerRule rule = new ServerRule();
    private Activity game;
    /**
     * Filled from listener callbacks while the test thread polls it, hence the copy-on-write list.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        absSDK.getInstance().setListener(new absSDK.Listener() {
            public void onPayResult(String result, int code) { results.add("paid " + code + " " + result); }

            public void onResult(int code, String msg) { results.add(code + " " + msg); }
        });
    }

    private PayDialog pay() {
        // Remembered so that the wait below only accepts a PayDialog opened by this call, not one
        // left by an earlier pay().
        Dialog before = ShadowDialog.getLatestDialog();
        PayParams params = new PayParams();
        params.setBuyNum(2);
        // Two units at 300; the first test checks that the session price comes out as "600".
        params.setPrice(300);
        params.setUserName("demo");
        params.setProductName("60 gems");
        params.setProductID("gem60");
        params.setOrderID("cp-1");
        // ServerRule.KEY is the key the server checks signatures against; ServerApiTest shows that
        // a different key gets "sign error".
        new Do6kwanPay(game, "0", 0, params, "100", ServerRule.KEY, "pay-key").is6kwanPay();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof PayDialog);
        return (PayDialog) ShadowDialog.getLatestDialog();
    }

    private static LinearLayout channels(PayDialog dialog) throws Exception {
        // Relies on the private field name channelContainer; renaming that field breaks these
        // tests at run time with NoSuchFieldException.
        Field field = PayDialog.class.getDeclaredField("channelContainer");
        field.setAccessible(true);
        return (LinearLayout) field.get(dialog);
    }

    /** Picks the platform-coin channel, confirms and answers the pay page's address. */
    private String payWithPlatformCoins(PayDialog dialog) throws Exception {
        // In the first test the children are channels 3, 10 and 6 plus a filler, so index 2 is
        // channel 6, the code that appears in the loaded address.
        channels(dialog).getChildAt(2).performClick();
        // View id 10 is the confirm button.
        dialog.findViewById(10).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof WebDialog);
        return shadowOf(find(ShadowDialog.getLatestDialog().getWindow().getDecorView())).getLastLoadedUrl();
    }

    /**
     * Depth-first search that returns the first WebView found, or null when the tree holds none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The loop condition skips views that are not groups, so a leaf that is not a WebView ends
        // that branch with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aChannelOpensItsPageAndTheUnpaidOrderIsReportedOnReturn() throws Exception {
        // Code 99 gets no row, so the dialog still shows only the known channels and the filler.
        rule.server.payChannels.add(0, "99"); // a code with no item
        PayDialog dialog = pay();
        assertEquals(4, channels(dialog).getChildCount()); // 3, 10, 6 and the filler
        String orderId = ControlCenter.getInstance().getSession().payParams.getOrderId();
        // buyNum 2 at price 300 reaches the session as "600".
        assertEquals("600", ControlCenter.getInstance().getSession().payParams.getPrice());
        // The pay page address is the server's /pay/ path, followed by the session's order id and
        // the chosen channel code.
        String page = rule.server.url() + "/pay/" + orderId + "?channel=6";
        assertEquals(page, payWithPlatformCoins(dialog));

        // The page offers a download, then fails to load; the back key closes it.
        Dialog web = ShadowDialog.getLatestDialog();
        WebView view = find(web.getWindow().getDecorView());
        // A download started from the page must hand off to an implicit view intent that carries
        // the address and has no component set.
        shadowOf(view).getDownloadListener().onDownloadStart(page, "", "", "application/zip", 1);
        Intent download = shadowOf(game).getNextStartedActivity();
        assertEquals(page, download.getDataString());
        assertNull(download.getComponent());
        // Reports a load error for the page before the back key closes the dialog.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "offline", page);
        web.onBackPressed();
        assertFalse(web.isShowing());

        synchronized (rule.server) { // the server answers only once the focus callback has returned
            giveFocusBack(dialog);
        }
        await(() -> !results.isEmpty());
        // Coming back without paying reports -50 with the server's unpaid message through
        // onResult, and PayDialog is closed.
        assertEquals("[-50 unpaid]", results.toString());
        assertTrue(!dialog.isShowing());
    }

    /** Pays an order through merge channel 15 and comes back: the pay SDK reports it paid. */
    private void payThroughChannel15() throws Exception {
        // Switches the merge layer to channel 15, using the same app id and key as the server.
        MergeSdkData data = MergeSdkData.getInstance();
        data.setContext(game);
        data.setAppId(100);
        data.setAppKey(ServerRule.KEY);
        data.setSdkChannelId("15");
        absSDK.getInstance().setMergeChannel("15");
        PayDialog dialog = pay();
        String orderId = ControlCenter.getInstance().getSession().payParams.getOrderId();
        // Hands the pay SDK's order id to the merge layer so that its later check asks about this
        // order.
        absSDK.getInstance().setOrderID_6k(orderId);
        payWithPlatformCoins(dialog);
        // Marked paid after the page opened but before focus returns, so the query on return finds
        // the order paid.
        rule.server.paidOrders.add(orderId);

        giveFocusBack(dialog);
        // The pay SDK's query clears payPending, yet nothing has reached the game: the paid result
        // waits for the merge server's check.
        await(() -> !ControlCenter.getInstance().getSession().payPending);
        assertTrue(results.toString(), results.isEmpty());
    }

    @Test
    public void aPaidOrderReachesTheGameAfterTheMergeServersCheck() throws Exception {
        payThroughChannel15();
        synchronized (rule.server) { // the server answers only once the main thread is free
            // The paid result is only reported after main-looper time advances; three seconds is
            // enough here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        await(() -> !results.isEmpty());
        assertEquals(1, results.size());
        // A single report: code 0, with the merge server's raw JSON answer as the result text.
        assertTrue(results.get(0), results.get(0).startsWith("paid 0 {\"code\":1"));
    }

    @Test
    public void aMergeCheckWithNoAnswerStillReachesTheGame() throws Exception {
        payThroughChannel15();
        // With the server stopped the merge check gets no answer, yet the game still receives the
        // paid result, with an empty result text.
        rule.server.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> !results.isEmpty());
        assertEquals("[paid 0 ]", results.toString());
    }

    @Test
    public void closingReportsTheCancelAndNoChannelsLeaveNothingToConfirm() throws Exception {
        PayDialog dialog = pay();
        // View id 3 closes the dialog and reports -50 with the cancel message.
        dialog.findViewById(3).performClick();
        assertEquals("[-50 支付取消]", results.toString());

        // With no channels offered, the dialog holds only the filler row.
        rule.server.payChannels.clear();
        dialog = pay();
        assertEquals(1, channels(dialog).getChildCount());
        dialog.findViewById(10).performClick();
        // Gives any background request time to finish, then runs posted main-thread work, so a
        // dialog opened by the confirm would now be the latest.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming with no channel chosen opened nothing.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
