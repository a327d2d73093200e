/*
 * Robolectric tests of what SDK init sets up. The first test runs init on a plain Activity, checks
 * that the default ThemeController is built, and checks that every LOGIN_TYPE opens its screen.
 * The second runs init on ConfiguredGame, whose assets name GameTheme and a GamePlugin with a
 * GameListener. Those nested classes write to the static calls list, and the test checks the theme
 * class and the exact order of the calls made by init and by the PluginFactory methods.
 */
package com.cyvatix.sdk.pay;

import static com.cyvatix.testing.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;

import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.platform.plugin.PluginAppListener;
import com.cyvatix.sdk.inner.platform.plugin.PluginFactory;
import com.cyvatix.sdk.inner.theme.ThemeController;
import com.cyvatix.sdk.inner.theme.ThemeFactory;
import com.cyvatix.sdk.inner.ui.dialog.AccountDialog;
import com.cyvatix.sdk.inner.ui.phone.PhoneLoginDialog;
import com.cyvatix.testing.Recorder;
import com.cyvatix.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The configured classes are named in asset text and never built by the test, so they can only
     * report through a static list. That list is cleared at the start of the test that reads it.
     */
    static final List<String> calls = new ArrayList<>();

    /** A game whose assets name a theme and a plugin. */
    public static class ConfiguredGame extends Activity {
        @Override
        public AssetManager getAssets() {
            AssetManager assets = mock(AssetManager.class);
            try {
                // "plugin_config_6kw.xml" gets the plugin list, and every other name gets a line
                // naming GameTheme. Each open returns a new stream, so a file can be read more
                // than once.
                when(assets.open(anyString())).thenAnswer(call -> new ByteArrayInputStream(
                        (call.getArgument(0).equals("plugin_config_6kw.xml")
                                ? "<plugins><plugin name=\"" + GamePlugin.class.getName() + "\" type=\"2\" listener=\""
                                + GameListener.class.getName() + "\"/></plugins>"
                                : "HG6KW_THEME_NAME=" + GameTheme.class.getName()).getBytes(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                // open declares IOException, so the stubbing call has to catch it even though the
                // mock never throws.
                throw new AssertionError(e);
            }
            return assets;
        }
    }

    public static class GameTheme extends ThemeController {
        public GameTheme(Context context, ControlCenter controlCenter) {
            super(context, controlCenter);
        }
    }

    public static class GamePlugin {
        /**
         * Built when the class is initialized, with no Activity, which gives the first "plugin
         * false" in the expected list.
         */
        private static final GamePlugin instance = new GamePlugin(null);

        public GamePlugin(Activity activity) {
            calls.add("plugin " + (activity != null));
        }

        public static GamePlugin getInstance() {
            return instance;
        }

        public void initPlugin(Activity activity, Map<String, String> params) {
            calls.add("initPlugin " + activity.getClass().getSimpleName());
        }
    }

    public static class GameListener implements PluginAppListener {
        public void onProxyConfigurationChanged(android.content.res.Configuration newConfig) {}

        public void onProxyCreate(Bundle savedInstanceState) { calls.add("create"); }

        public void onCreate(Context applicationContext) {}

        public void onProxyAttachBaseContext(Context base) { calls.add("attach"); }
    }

    @Test
    public void initBuildsTheDefaultThemeAndEachLoginTypeOpensItsScreen() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder listener = new Recorder();
        CyvaTixPaySDK.getInstance().wdInital(game, "100", ServerRule.KEY);
        CyvaTixPaySDK.getInstance().wdSetListener(listener);
        await(() -> listener.events.contains("init"));
        assertSame(ThemeController.class, ThemeFactory.get().getClass());

        for (ControlUI.LOGIN_TYPE type : ControlUI.LOGIN_TYPE.values()) {
            ControlUI.getInstance().showView(game, type);
            Dialog screen = ShadowDialog.getLatestDialog();
            assertTrue(screen.isShowing());
            // Only REG_PHONE has its own dialog class; every other type is expected to open on
            // AccountDialog.
            assertSame(type == ControlUI.LOGIN_TYPE.REG_PHONE ? PhoneLoginDialog.class : AccountDialog.class, screen.getClass());
            // Each screen must contain a field picked by type: the code field for FORGET, the
            // phone code field for REG_PHONE, and the password field otherwise.
            String field = type == ControlUI.LOGIN_TYPE.FORGET ? "yj_et_code" : type == ControlUI.LOGIN_TYPE.REG_PHONE
                    ? "com_hg6kw_et_login_phone_auth" : "yj_et_password";
            assertNotNull(type + " screen", screen.findViewById(game.getResources().getIdentifier(field, "id", game.getPackageName())));
        }
    }

    @Test
    public void initBuildsTheConfiguredThemeAndPlugins() {
        calls.clear();
        Activity game = Robolectric.buildActivity(ConfiguredGame.class).setup().get();
        // There is no await here, so the theme and plugin setup are expected to be done once
        // wdInital returns.
        CyvaTixPaySDK.getInstance().wdInital(game, "100", ServerRule.KEY);
        assertSame(GameTheme.class, ThemeFactory.get().getClass());
        PluginFactory.getInstance().create(null);
        PluginFactory.getInstance().attach(game);
        // The 2 matches the type attribute given to GamePlugin in the plugin XML.
        assertTrue(PluginFactory.getInstance().initPlugin(2) instanceof GamePlugin);
        // Class init gives "plugin false", and wdInital gives "initPlugin ConfiguredGame". create
        // and attach reach GameListener, and initPlugin(2) constructs GamePlugin with the game,
        // giving "plugin true".
        assertEquals("[plugin false, initPlugin ConfiguredGame, create, attach, plugin true]", calls.toString());
    }
}
