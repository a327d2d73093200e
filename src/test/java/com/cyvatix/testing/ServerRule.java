package com.cyvatix.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvatix.standin.StandInServer;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

/** Starts the stand-in server for a test and points the SDK's hosts at it. */
public class ServerRule extends ExternalResource {
    public static final String KEY = "test-app-key";
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer(KEY);
        System.setProperty("game.sdk.server", server.url());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("game.sdk.server");
    }

    /** Runs the main looper until the condition holds (the SDK calls its server on threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
