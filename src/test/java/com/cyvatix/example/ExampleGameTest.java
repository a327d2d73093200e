/*
 * Robolectric end-to-end test of ExampleGame against ServerRule's local server, which is built
 * with the game's key. It starts the Activity and waits for onInit. It then drives the login
 * dialogs by resolving view ids by name and waits for the PayDialog opened by the purchase that
 * follows login. Finally it confirms a channel and returns focus to the PayDialog without paying;
 * the order query then reports unpaid through the absSDK listener.
 */
package com.cyvatix.example;

import static com.cyvatix.testing.ServerRule.await;
import static com.cyvatix.testing.ServerRule.giveFocusBack;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.cyvatix.mergeSdk.CyvaTixApplication;
import com.cyvatix.sdk.inner.ui.pay.PayDialog;
import com.cyvatix.sdk.inner.ui.pay.WebDialog;
import com.cyvatix.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts the stand-in server and plays the example game as a player would. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameTest {
    @Rule
    public ServerRule rule = new ServerRule(ExampleGame.APP_KEY);

    /**
     * Views are looked up by resource name at run time, so a renamed layout id makes findViewById
     * return null and the click throw.
     */
    private static void click(Dialog dialog, ExampleGame game, String id) {
        dialog.findViewById(game.getResources().getIdentifier(id, "id", game.getPackageName())).performClick();
    }

    @Test
    public void theGameSignsInAndPays() {
        // Checks the setup: the run must use CyvaTixApplication as its Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CyvaTixApplication);
        ExampleGame game = Robolectric.buildActivity(ExampleGame.class).setup().get();
        await(() -> game.printed.contains("onInit"));

        // On the phone-login screen the player switches to account login and signs in as demo.
        click(ShadowDialog.getLatestDialog(), game, "com_hg6kw_bt_login_phone_acc");
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(game.getResources().getIdentifier("yj_et_account", "id", game.getPackageName()))).setText("demo");
        ((EditText) login.findViewById(game.getResources().getIdentifier("yj_et_password", "id", game.getPackageName()))).setText("demo123");
        click(login, game, "yj_bt_confirm");
        await(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        // Index 1 because onInit was logged before login began; on failure the message argument
        // shows the actual line.
        assertTrue(game.printed.get(1), game.printed.get(1).startsWith("onLoginResult") && game.printed.get(1).contains("demo"));

        // The player confirms the first channel, visits its pay page and comes back without paying.
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        // View id 10 is PayDialog's confirm button, as in Do6kwanPayTest.
        pay.findViewById(10).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof WebDialog);
        // Returning focus to PayDialog is what starts the order query whose unpaid answer is
        // awaited next.
        giveFocusBack(pay);
        await(() -> game.printed.contains("pay onResult -50 unpaid"));
    }
}
