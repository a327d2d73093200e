/*
 * Robolectric tests that drive the SDK's login screens the way a player would. Before each test,
 * ServerRule resets the SDK singletons and starts a local server, and setUp initializes the SDK on
 * a bare Activity. Each test opens a screen with ControlUI.showView, finds its views by resource
 * name, then fills and clicks them. It then calls await so server replies and main-looper work
 * finish before it checks toasts, the latest dialog, the Recorder's callbacks and the server's
 * accounts and codes maps.
 */
package com.cyvatix.sdk.inner.ui;

import static com.cyvatix.testing.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.ui.dialog.AccountDialog;
import com.cyvatix.sdk.inner.ui.fragment.TipDialogFragment;
import com.cyvatix.sdk.inner.ui.notice.NoticeDialog;
import com.cyvatix.sdk.inner.utils.notice.NoticeManager;
import com.cyvatix.sdk.pay.CyvaTixPaySDK;
import com.cyvatix.testing.Recorder;
import com.cyvatix.testing.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * Eleven digits. The format test drops the last one to get a number the screen must refuse.
     */
    private static final String PHONE = "13800138000";
    @Rule
    public ServerRule rule = new ServerRule();
    private Activity game;
    /**
     * JUnit builds a new instance for every test method, so each test starts with an empty
     * Recorder.
     */
    private final Recorder listener = new Recorder();

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        CyvaTixPaySDK.getInstance().wdInital(game, "100", ServerRule.KEY);
        CyvaTixPaySDK.getInstance().wdSetListener(listener);
        // No test body starts until the init callback is logged; await idles the main looper while
        // it waits.
        await(() -> listener.events.contains("init"));
    }

    /**
     * Taking the latest dialog straight away assumes showView has shown its screen by the time it
     * returns.
     */
    private Dialog open(ControlUI.LOGIN_TYPE type) {
        ControlUI.getInstance().showView(game, type);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Ids are resolved by name at run time, and getIdentifier gives 0 for a name that has no id
     * resource.
     */
    private View view(Dialog dialog, String id) {
        return dialog.findViewById(game.getResources().getIdentifier(id, "id", game.getPackageName()));
    }

    /** Opens phone login and requests a code for PHONE; answers the code the server issued. */
    private Dialog phoneLoginWithCode() {
        Dialog dialog = open(ControlUI.LOGIN_TYPE.REG_PHONE);
        ((EditText) view(dialog, "com_hg6kw_et_login_phone_phone")).setText(PHONE);
        view(dialog, "com_hg6kw_bt_login_phone_auth").performClick();
        // The server stores a code for a phone only when it handles a "phonecode" request, so this
        // waits until that request has been served.
        await(() -> rule.server.codes.containsKey(PHONE));
        return dialog;
    }

    @Test
    public void aCodeIsRequestedOnlyForAGoodNumber() {
        Dialog dialog = open(ControlUI.LOGIN_TYPE.REG_PHONE);
        View send = view(dialog, "com_hg6kw_bt_login_phone_auth");
        send.performClick();
        // The toast is checked straight after the click with no await, so the input checks are
        // expected to run before any request is sent.
        assertEquals("输入不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) view(dialog, "com_hg6kw_et_login_phone_phone")).setText("1380013800");
        send.performClick();
        assertEquals("error: 手机号码格式错误!", ShadowToast.getTextOfLatestToast());
        // No code was issued for either refused input. The last step shows that the full
        // eleven-digit number does get one.
        assertTrue(rule.server.codes.isEmpty());
        phoneLoginWithCode();
    }

    @Test
    public void phoneLoginWithTheIssuedCodeShowsTheNoticeWhoseToggleIsSaved() {
        Dialog dialog = phoneLoginWithCode();
        ((EditText) view(dialog, "com_hg6kw_et_login_phone_auth")).setText(rule.server.codes.get(PHONE));
        // The code typed above was read from the server's map, so it is the one value phonelogin
        // accepts for this phone.
        view(dialog, "com_hg6kw_iv_login_phone_login").performClick();
        await(() -> listener.login != null);
        assertEquals(PHONE, listener.login.getUsername());
        // The server builds uid as "u-" plus the account name, which here is the phone number.
        assertEquals("u-" + PHONE, listener.login.getUuid());

        NoticeManager notices = NoticeManager.getInstance(game);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertSame(NoticeDialog.class, notice.getClass());
        // Clicking view 1 on its own leaves the notice's saved status at "0", so showNotice shows
        // it again below.
        notice.findViewById(1).performClick();
        notices.open();
        assertEquals("0", notices.getNotices().get(0).getStatus());

        notices.showNotice();
        notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // Clicking view 2 before view 1 saves status "1". After that, the final showNotice leaves
        // no notice dialog showing.
        notice.findViewById(2).performClick();
        notice.findViewById(1).performClick();
        notices.open();
        assertEquals("1", notices.getNotices().get(0).getStatus());
        notices.showNotice();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aWrongCodeTakesTheFailurePath() {
        Dialog dialog = phoneLoginWithCode();
        ((EditText) view(dialog, "com_hg6kw_et_login_phone_auth")).setText("000000");
        // Server codes run from 100000 to 999999, so the "000000" typed above never matches.
        view(dialog, "com_hg6kw_iv_login_phone_login").performClick();
        // Only Recorder.onResult writes a "code message" line, so this waits for the failure
        // callback carrying the server's message.
        await(() -> listener.events.contains("-2 验证码错误"));
        assertNull(listener.login);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void registeringSignsANewAccountInAndRefusesAnExistingOne() {
        // The server knows "demo" from the start, so only "newbie" can register. The loop does not
        // wait for one answer before sending the next, so the awaits below check each outcome
        // without relying on order.
        for (String name : new String[]{"newbie", "demo"}) {
            Dialog dialog = open(ControlUI.LOGIN_TYPE.REG);
            ((EditText) view(dialog, "yj_et_account")).setText(name);
            ((EditText) view(dialog, "yj_et_password")).setText("pw1234");
            view(dialog, "yj_bt_confirm").performClick();
        }
        await(() -> listener.events.contains("-2 账号已存在"));
        await(() -> listener.login != null);
        assertEquals("newbie", listener.login.getUsername());
        assertEquals("pw1234", rule.server.accounts.get("newbie"));
        assertSame(AccountDialog.class, ShadowDialog.getLatestDialog().getClass());
    }

    @Test
    public void aPopupReturnsToItsScreenAndReportsTheMessage() {
        ControlUI.getInstance().showPopup("2", "提示", "账号已存在");
        await(() -> ShadowDialog.getLatestDialog() != null);
        view(ShadowDialog.getLatestDialog(), "yj_bt_tip_confirm").performClick();
        // Comparing the whole list proves that the confirm button gave exactly one callback after
        // init.
        assertEquals("[init, -2 账号已存在]", listener.events.toString());
        assertSame(AccountDialog.class, ShadowDialog.getLatestDialog().getClass());
    }

    @Test
    public void eachCloseIsReportedOnce() {
        List<String> closes = new ArrayList<>();
        ControlUI.getInstance().showPopup("2", "提示", "账号已存在");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The popup is a fragment found by its tag, so its close listener can be swapped for one
        // that records.
        TipDialogFragment popup = (TipDialogFragment) game.getFragmentManager().findFragmentByTag("TipDialogFragment");
        popup.setCloseListener((dialog, buttonId) -> closes.add("popup"));
        popup.getDialog().onBackPressed();
        // Idling lets any looper work from the back key finish before the account screen opens.
        shadowOf(Looper.getMainLooper()).idle();

        // Closing all closes the account screen once, and not the popup closed with the back key.
        AccountDialog account = (AccountDialog) open(ControlUI.LOGIN_TYPE.LOGIN);
        account.setCloseListener((dialog, buttonId) -> closes.add("account"));
        account.dismissAll();
        assertFalse(account.isShowing());
        assertEquals("[popup, account]", closes.toString());
    }
}
