/*
 * Each test gets a fresh SDK state and its own server from this JUnit rule. Before the test, it
 * nulls the static reference fields of the listed SDK classes, resets ResourceCache.codeSentTime,
 * starts a StandInServer with the rule's key and puts its url in the system property
 * game.sdk.server. After the test, it stops that server and clears the property. await and
 * giveFocusBack are static helpers that run the main looper so posted work takes effect.
 */
package com.cyvatix.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.cyvatix.standin.StandInServer;

import com.cyvatix.mergeSdk.merge.base.absSDK;
import com.cyvatix.mergeSdk.merge.utils.GdtUtil;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.platform.plugin.PluginFactory;
import com.cyvatix.sdk.inner.theme.ThemeFactory;
import com.cyvatix.sdk.inner.ui.ResourceCache;
import com.cyvatix.sdk.inner.utils.notice.NoticeManager;
import com.cyvatix.sdk.pay.CyvaTixPaySDK;

import org.junit.rules.ExternalResource;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import java.util.function.BooleanSupplier;

/** Starts the stand-in server for a test and points the SDK's hosts at it. */
public class ServerRule extends ExternalResource {
    public static final String KEY = "test-app-key";
    public StandInServer server;
    private final String key;

    public ServerRule() {
        this(KEY);
    }

    public ServerRule(String key) {
        this.key = key;
    }

    @Override
    protected void before() throws Throwable {
        // The SDK's singletons outlive a test in Robolectric's sandbox: start each test afresh.
        for (Class<?> c : new Class<?>[]{ControlCenter.class, ControlUI.class, CyvaTixPaySDK.class,
                PluginFactory.class, ThemeFactory.class, NoticeManager.class, absSDK.class, GdtUtil.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Static non-final reference fields are cleared, so a static instance field
                // becomes null. Finals, primitives and Strings are kept, because setting a
                // primitive to null would throw.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                        && !f.getType().isPrimitive() && f.getType() != String.class) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // This field is a primitive, so the loop above skips it and it is reset by hand.
        ResourceCache.codeSentTime = 0;
        server = new StandInServer(key);
        // Set after the server has started, because its port is known only then.
        System.setProperty("game.sdk.server", server.url());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("game.sdk.server");
    }

    /** Runs the main looper until the condition holds (the SDK calls its server on threads). */
    public static void await(BooleanSupplier condition) {
        // Fails after 10 seconds. The condition is checked before each idle, so one that already
        // holds returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep gives background threads time to post their work before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Gives the dialog's window focus back as Android does, through its ViewRootImpl. */
    public static void giveFocusBack(Dialog dialog) {
        ShadowViewRootImpl root = Shadow.extract(dialog.getWindow().getDecorView().getViewRootImpl());
        root.callWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
