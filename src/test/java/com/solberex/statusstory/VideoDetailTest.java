/*
 * Drives the video detail screen against the stub API server through the app's real start-up. Each
 * test first registers through SplashActivity, which starts a fresh server, so likes, views and
 * downloads from an earlier test never carry over. openFromHome then opens MainActivity, waits for
 * the Home feed and taps its first row. It builds VideoDetailActivity from the intent that
 * MainActivity recorded, and waits for the details reply before anything is checked. Checks read
 * view texts and drawable resource ids, and they query the server's per-user lists through
 * TestSupport.api, which posts as the registered u_id.
 */
package com.solberex.statusstory;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solberex.statusstory.activity.CategoryActivity;
import com.solberex.statusstory.activity.MainActivity;
import com.solberex.statusstory.activity.VideoDetailActivity;
import com.solberex.statusstory.activity.VideoDetailSteps;
import com.solberex.statusstory.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.solberex.statusstory.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video detail screen opened from a Home row (video 12, "Rise And Shine"): details,
 * play and pause, like, download, share, fullscreen, the category label and back; then a failed
 * download and a video that was already saved.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {
    /**
     * Expected save path of video 12; its length and existence show what the download wrote.
     */
    private File saved;
    private ActivityController<VideoDetailActivity> controller;
    private VideoDetailActivity detail;

    @Before
    public void start() throws Exception {
        TestSupport.registerThroughSplash();
        // Built only after registration, because TestSupport.server resets MY_SAVE_DIRECTORY from
        // this test's external storage.
        saved = new File(Constants.MY_SAVE_DIRECTORY + "Videos/video_12.mp4");
    }

    private void openFromHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Rows arrive asynchronously from the server, so counting earlier would see an empty
        // adapter; nine rows means the first Home page has been applied.
        TestSupport.waitUntil("home feed", () -> TestSupport.count(TestSupport.pageList(main, 0)) == 9);
        RecyclerView list = TestSupport.pageList(main, 0);
        // Robolectric records the activity that the row click starts but does not launch it, so
        // the next line builds it from that intent; started also checks that its class is
        // VideoDetailActivity.
        TestSupport.clickInRow(list, 0, R.id.llrow);
        controller = Robolectric.buildActivity(VideoDetailActivity.class, started(main, VideoDetailActivity.class)).setup();
        detail = controller.get();
        // The title is filled in from the details reply, so it marks the point where counts, icons
        // and the category label hold loaded values.
        TestSupport.waitUntil("details", () -> text(R.id.tvtitle).equals("Rise And Shine"));
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // Compares resource ids, not drawables: getCreatedFromResId returns the id the drawable
        // came from, for example R.drawable.like_icon.
        return shadowOf(((ImageButton) detail.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void waitForToast(String text) throws Exception {
        // Toasts appear only after a server reply reaches the main looper, so this polls the
        // latest one instead of asserting once.
        TestSupport.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void detailsLoadAndServerCountsViewInHistory() throws Exception {
        openFromHome();
        // The counts are the stub server's figures for video 12, and tvdownload holds the category
        // name rather than a download count.
        assertEquals("261 Views", text(R.id.tvviews));
        assertEquals("21 Likes", text(R.id.tvlikes));
        assertEquals("Motivation", text(R.id.tvdownload));
        assertEquals(R.drawable.like_icon, icon(R.id.ivbtn_likes));
        // Fetching the details is enough for the server to log the view, so video 12 must already
        // be in this user's history.
        String history = TestSupport.api("get_video_list", "filter_by=history&pagecount=9&pageindex=1");
        assertTrue(history, history.contains("\"video_id\":\"12\""));
    }

    @Test
    public void playButtonTogglesPlayerAndIcon() throws Exception {
        openFromHome();
        ImageButton play = detail.findViewById(R.id.ivplay);
        // The first click already shows the play icon, so the test expects the player to be
        // running once the screen loads; each click then flips between the two icons.
        play.performClick();
        assertEquals(R.drawable.ic_play_preview, icon(R.id.ivplay));
        play.performClick();
        assertEquals(R.drawable.ic_action_pause, icon(R.id.ivplay));
        play.performClick();
        assertEquals(R.drawable.ic_play_preview, icon(R.id.ivplay));
    }

    @Test
    public void likeBeforeDetailsArriveDoesNothing() throws Exception {
        // Every request now goes to a path the server does not serve, so the details never arrive
        // and the like handler runs with nothing loaded; a crash would throw out of performClick.
        Constants.BASE_URL = Constants.BASE_URL + "gone/";
        // Opened directly with the videoID extra, because the Home feed would fail against the
        // broken base URL too.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("videoID", "12");
        detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        // A failed load sets no state to wait for, so this lets the requests run for a fixed time.
        TestSupport.settle();
        detail.findViewById(R.id.ivbtn_likes).performClick();
        assertFalse(detail.isFinishing());
    }

    @Test
    public void likeAndUnlikeChangeCountIconAndServerList() throws Exception {
        openFromHome();
        detail.findViewById(R.id.ivbtn_likes).performClick();
        // Count and icon change at once on the click (21 to 22 and back), before the server
        // answers; the toast marks the reply, and only after it is the liked list queried.
        assertEquals("22 Likes", text(R.id.tvlikes));
        assertEquals(R.drawable.like_active_icon, icon(R.id.ivbtn_likes));
        waitForToast("Video liked");
        assertTrue(TestSupport.api("get_video_list", "filter_by=liked&pagecount=9&pageindex=1").contains("\"video_id\":\"12\""));

        detail.findViewById(R.id.ivbtn_likes).performClick();
        assertEquals("21 Likes", text(R.id.tvlikes));
        assertEquals(R.drawable.like_icon, icon(R.id.ivbtn_likes));
        waitForToast("Video unliked");
        assertFalse(TestSupport.api("get_video_list", "filter_by=liked&pagecount=9&pageindex=1").contains("\"video_id\":\"12\""));
    }

    @Test
    public void downloadSavesFileShowsDoneAndTellsServer() throws Exception {
        openFromHome();
        detail.findViewById(R.id.ivbtn_download).performClick();
        // The progress layout must show straight after the click, before the download thread has
        // written anything.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutProgress).getVisibility());
        waitForToast("Video added to downloads");
        assertTrue(saved.isFile());
        // 96 * 1024 = 98304 bytes is the full size of the server's media file, so a partial write
        // would fail here.
        assertEquals(96 * 1024, saved.length());
        assertEquals(View.GONE, detail.findViewById(R.id.layoutProgress).getVisibility());
        assertEquals(R.drawable.downlod_done_icon, icon(R.id.ivbtn_download));
        // The disabled button keeps a second download from starting for the same file.
        assertFalse(detail.findViewById(R.id.ivbtn_download).isEnabled());
        assertTrue(TestSupport.api("get_video_list", "filter_by=downloaded&pagecount=9&pageindex=1").contains("\"video_id\":\"12\""));
    }

    @Test
    public void shareDownloadsFirstThenSharesTheSavedFile() throws Exception {
        openFromHome();
        // Sharing to WhatsApp downloads first and then looks for the app; Robolectric has none
        // installed, so the "No App Found" dialog marks the end of both steps.
        detail.findViewById(R.id.ivbtn_sharewp).performClick();
        TestSupport.waitUntil("the download and the share", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(saved.isFile());
        assertEquals("WhatsApp is not installed", "No App Found", dialogMessage());

        // The file is saved by now, so the general share goes straight to the chooser with no
        // second download.
        detail.findViewById(R.id.ivbtn_sharemore).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.solberex.statusstory.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/video_12.mp4"));
    }

    @Test
    public void fullscreenAndBackSwitchOrientationThenBackLeaves() throws Exception {
        openFromHome();
        View player = detail.findViewById(R.id.rl_player);
        // Kept so that leaving fullscreen can be checked to restore exactly this height.
        int portraitHeight = player.getLayoutParams().height;
        detail.findViewById(R.id.ivbtn_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        // -1 is MATCH_PARENT, so the player fills the screen.
        assertEquals(-1, player.getLayoutParams().height);
        assertEquals(View.GONE, detail.findViewById(R.id.rl_bottom).getVisibility());
        assertEquals(R.drawable.jc_shrink, icon(R.id.ivbtn_fullscreen));

        // The test expects back to leave fullscreen only under a landscape configuration, so
        // Robolectric's qualifiers are switched by hand to match the requested orientation.
        RuntimeEnvironment.setQualifiers("+land");
        detail.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        assertEquals(portraitHeight, player.getLayoutParams().height);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_bottom).getVisibility());
        assertFalse(detail.isFinishing());

        RuntimeEnvironment.setQualifiers("+port");
        detail.onBackPressed();
        assertTrue("no interstitial is loaded, so back just leaves", detail.isFinishing());
    }

    @Test
    public void categoryLabelOpensCategory() throws Exception {
        openFromHome();
        // tvdownload is the category label; tapping it opens CategoryActivity with the category id
        // and name, and it closes this screen.
        detail.findViewById(R.id.tvdownload).performClick();
        Intent intent = started(detail, CategoryActivity.class);
        assertEquals("3", intent.getStringExtra("category"));
        assertEquals("Motivation", intent.getStringExtra("categoryname"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void failedDownloadHidesProgressAndSavesNothing() throws Exception {
        openFromHome();
        File missing = new File(Constants.MY_SAVE_DIRECTORY + "Videos/video_99.mp4");
        // VideoDetailSteps reaches the package-private downloadVideo; the server has no video 99,
        // so the download ends in onError.
        new VideoDetailSteps(detail).download(Constants.BASE_URL + "media/video_99.mp4");
        waitForToast("File download failed !");
        assertEquals(View.GONE, detail.findViewById(R.id.layoutProgress).getVisibility());
        assertFalse(missing.exists());
        // The button stays enabled after a failure, so the user can retry.
        assertTrue(detail.findViewById(R.id.ivbtn_download).isEnabled());
    }

    @Test
    public void alreadySavedVideoShowsDoneAtOnce() throws Exception {
        // A one-byte file stands in place of the real video; the screen marks the video as done on
        // the file's existence alone, whatever its size.
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write(1);
        }
        openFromHome();
        assertEquals(R.drawable.downlod_done_icon, icon(R.id.ivbtn_download));
        assertFalse(detail.findViewById(R.id.ivbtn_download).isEnabled());

        detail.findViewById(R.id.ivbtn_sharemore).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
        // The length is still 1, so sharing used the existing file and downloaded nothing over it.
        assertEquals(1, saved.length());
    }
}
