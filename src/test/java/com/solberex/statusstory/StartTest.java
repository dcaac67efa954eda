/*
 * Runs the splash launcher against the test server and checks its outcomes. On success it stores
 * the device id and the ad placement ids in preferences and finishes. On a server stop message, a
 * failed registration or no network, it shows an alert and stays open until the alert's positive
 * button is pressed. Native graphics mode and a fixed 411 by 731 dp screen let the success test
 * draw the real main screen into a PNG once its first thumbnail has loaded.
 */
package com.solberex.statusstory;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.solberex.statusstory.activity.MainActivity;
import com.solberex.statusstory.activity.SplashActivity;
import com.solberex.statusstory.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher registers the device and opens the main screen, or shows the
 * server's stop message or the offline message with a button that closes the app. Run alone
 * (README) it also writes target/main-screen.png of the main screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartTest {

    @Test
    public void launcherRegistersDeviceAndOpensMainScreen() throws Exception {
        TestSupport.server();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits for either a started activity or finishing, since either marks the end of the
        // splash flow; the next assertion then requires finishing.
        TestSupport.waitUntil("main screen", () -> shadowOf(splash.get()).getNextStartedActivity() != null
                || splash.get().isFinishing());
        assertTrue(splash.get().isFinishing());
        // A non-empty u_id shows that the registration reply was stored.
        assertFalse(TestSupport.prefs().getString("u_id", "").isEmpty());
        assertEquals("stub-banner-placement", TestSupport.prefs().getString("FbBannerID", ""));
        assertEquals("stub-interstitial-placement", TestSupport.prefs().getString("FbInterstitial", ""));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the first row's thumbnail is a decoded bitmap at least 160 pixels wide, so
        // the screenshot shows a loaded image rather than a placeholder.
        TestSupport.waitUntil("feed with its first thumbnail", () -> {
            ImageView thumbnail = main.findViewById(R.id.ivview);
            return thumbnail != null && thumbnail.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() >= 160;
        });
        writeScreenshot(main.getWindow().getDecorView(), new File("target/main-screen.png"));
    }

    @Test
    public void stopFlagShowsMessageAndItsButtonClosesTheApp() throws Exception {
        TestSupport.server().setAppStopMessage("Please update the app");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitUntil("stop message", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertStopMessage(splash, "Please update the app");
    }

    @Test
    public void failedRegistrationShowsMessage() throws Exception {
        // Appending gone/ to the base URL sends registration to a path the server does not answer,
        // so the splash shows its failure text.
        Constants.BASE_URL = TestSupport.server().baseUrl() + "gone/";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitUntil("failure message", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertStopMessage(splash, "failed to load data");
    }

    @Test
    public void offlineStartShowsStoredMessage() throws Exception {
        TestSupport.server();
        TestSupport.setOnline(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog is checked without waiting, so the offline path shows it during setup; the
        // same text is also stored in preferences.
        assertEquals("not connected to internet", TestSupport.prefs().getString("adddevicemessage", ""));
        assertStopMessage(splash, "not connected to internet");
    }

    /**
     * Shared ending of each failure test. The dialog must show the given text, and the splash must
     * have neither finished nor started anything. Only the positive button closes it.
     */
    private static void assertStopMessage(SplashActivity splash, String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click, so that finishing can be
        // observed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    /**
     * Draws the view tree into an ARGB_8888 bitmap of the view's current size and writes it as a
     * PNG at quality 100, creating parent folders. The view must already be laid out, or
     * createBitmap rejects the zero size.
     */
    static void writeScreenshot(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
