package com.solberex.statusstory;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.solberex.statusstory.activity.SplashActivity;
import com.solberex.statusstory.utils.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the stub API server on a free loopback port, waiting on the app's
 * asynchronous replies, and the start through SplashActivity that registers the device.
 */
public class TestSupport {
    private static StubServer server;

    /** Starts the stub server once and points the app at it. */
    public static StubServer server() throws IOException {
        if (server == null)
            server = StubServer.start(0);
        server.setAppStopMessage(null);
        Constants.BASE_URL = server.baseUrl();
        return server;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Starts the app from its launcher activity and waits until the device is registered. */
    public static void registerThroughSplash() throws Exception {
        server();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil("registration", () -> !prefs().getString("u_id", "").isEmpty());
    }
}
