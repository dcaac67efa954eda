/*
 * Exercises the History, Likes and Downloads screens against the test server. Each test first
 * records views, likes or downloads through api() calls, then builds the screen and polls its
 * RecyclerView until the expected row count arrives. Lists load nine rows per page and fetch the
 * next page when row 8 is scrolled into view. The tests use this to check paging, pull-to-refresh,
 * offline retry without duplicate rows, and row removal with its toast and empty message.
 * Downloads is also checked for its share chooser and for deleting the local file.
 */
package com.solberex.statusstory;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solberex.statusstory.activity.DownloadedActivity;
import com.solberex.statusstory.activity.HistoryActivity;
import com.solberex.statusstory.activity.LikesActivity;
import com.solberex.statusstory.activity.VideoDetailActivity;
import com.solberex.statusstory.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static com.solberex.statusstory.TestSupport.api;
import static com.solberex.statusstory.TestSupport.clickInRow;
import static com.solberex.statusstory.TestSupport.count;
import static com.solberex.statusstory.TestSupport.rowText;
import static com.solberex.statusstory.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The History, Likes and Downloads screens list the user's videos, page, refresh, say
 * when they are empty and remove rows; Downloads also deletes the saved file and shares.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedListsTest {

    @Before
    public void start() throws Exception {
        TestSupport.registerThroughSplash();
    }

    /**
     * Polls until the list holds exactly rows items, so a wrong count times out rather than
     * passing early; returns the list for later row lookups.
     */
    private static RecyclerView waitForRows(android.app.Activity activity, int rows) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        TestSupport.waitUntil(rows + " rows", () -> count(list) == rows);
        return list;
    }

    /**
     * Returns the empty-state text only while it is visible, otherwise null, so tests can both
     * wait for it and compare the messages of two screens.
     */
    private static String message(android.app.Activity activity) {
        TextView message = activity.findViewById(R.id.tv_no_msg);
        return message.getVisibility() == View.VISIBLE ? message.getText().toString() : null;
    }

    @Test
    public void historyListsWatchedVideosLastFirstAndRemovesThem() throws Exception {
        // Viewing videos 1 to 11 in order fills the history; listed newest first, video 11 is row
        // 0 and video 1 becomes row 10 on the second page.
        for (int id = 1; id <= 11; id++)
            api("get_video_detail_by_id", "video_id=" + id);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = waitForRows(history, 9);
        assertEquals("Funny Fails", rowText(list, 0, R.id.tvtitle));
        // Row 8 is the last of the nine-row first page; showing it loads the second page of 2
        // rows, for 11 in all.
        list.scrollToPosition(8);
        TestSupport.waitUntil("the second page", () -> count(list) == 11);
        clickInRow(list, 10, R.id.llrow);
        assertEquals("1", started(history, VideoDetailActivity.class).getStringExtra("videoID"));

        // Removing row 0 drops the count to 10 at once, before the toast that follows the server's
        // reply.
        clickInRow(list, 0, R.id.ivbtn_remove);
        assertEquals(10, count(list));
        TestSupport.waitUntil("removal", () -> "Video removed from history".equals(ShadowToast.getTextOfLatestToast()));
        // The server's first history page no longer lists video 11, so the removal reached the
        // server and not only the adapter.
        assertFalse(api("get_video_list", "filter_by=history&pagecount=9&pageindex=1").contains("\"video_id\":\"11\""));

        // After refresh the list reloads from page 1, so row 0 is now the most recent video still
        // in history.
        TestSupport.pullToRefresh((SwipeRefreshLayout) history.findViewById(R.id.swiperefresh));
        waitForRows(history, 9);
        assertEquals("First Love Story", rowText(list, 0, R.id.tvtitle));
    }

    @Test
    public void emptyHistorySaysSoAndRemovingTheLastRowEmptiesIt() throws Exception {
        // An empty history hides the list and shows the empty message.
        HistoryActivity empty = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        TestSupport.waitUntil("empty message", () -> message(empty) != null);
        assertEquals(View.GONE, empty.findViewById(R.id.recyclerview).getVisibility());

        api("get_video_detail_by_id", "video_id=3");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = waitForRows(history, 1);
        assertEquals(null, message(history));
        clickInRow(list, 0, R.id.ivbtn_remove);
        assertEquals(0, count(list));
        // Removing the last row must leave the same message the empty screen showed on load, and
        // hide the list in the same way.
        assertEquals(message(empty), message(history));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void likesListShowsLikedVideosOrSaysNone() throws Exception {
        LikesActivity none = Robolectric.buildActivity(LikesActivity.class).setup().get();
        TestSupport.waitUntil("empty message", () -> message(none) != null);

        // Liked in the order 2 then 6; row 1 opens video 2, so video 6 is row 0, the later like
        // listed first.
        api("like_dislike_video", "video_id=2");
        api("like_dislike_video", "video_id=6");
        LikesActivity likes = Robolectric.buildActivity(LikesActivity.class).setup().get();
        RecyclerView list = waitForRows(likes, 2);
        assertEquals("Morning Motivation", rowText(list, 0, R.id.tvtitle));
        // On these rows tvlikes holds the count with the word Likes, and tvdownloadd holds the
        // category name.
        assertEquals("53 Likes", rowText(list, 0, R.id.tvlikes));
        assertEquals("Motivation", rowText(list, 0, R.id.tvdownloadd));
        clickInRow(list, 1, R.id.llrow);
        assertEquals("2", started(likes, VideoDetailActivity.class).getStringExtra("videoID"));
    }

    @Test
    public void retryAfterAnOfflineSecondPageListsEachVideoOnce() throws Exception {
        // Twelve videos in each of the three lists give a first page of 9 and a second page of 3.
        for (int id = 1; id <= 12; id++) {
            api("get_video_detail_by_id", "video_id=" + id);
            api("like_dislike_video", "video_id=" + id);
            api("download_video", "video_id=" + id);
        }
        for (Class<? extends android.app.Activity> screen : Arrays.asList(HistoryActivity.class, LikesActivity.class, DownloadedActivity.class)) {
            android.app.Activity activity = Robolectric.buildActivity(screen).setup().get();
            RecyclerView list = waitForRows(activity, 9);
            // While offline, scrolling to row 8 makes the second-page request fail; the snackbar
            // action is clicked only after going back online.
            TestSupport.setOnline(false);
            list.scrollToPosition(8);
            TestSupport.settle();
            TestSupport.setOnline(true);
            activity.findViewById(R.id.snackbar_action).performClick();
            // The retry may reload page 1, so the loop waits for at least 9 rows and then scrolls
            // to row 8 again for page 2.
            TestSupport.waitUntil("page 1 again", () -> count(list) >= 9);
            list.scrollToPosition(8);
            TestSupport.waitUntil("page 2", () -> count(list) > 9);
            TestSupport.settle();
            // Twelve rows with twelve distinct titles show that no page was appended twice after
            // the retry.
            assertEquals(screen.getSimpleName(), 12, count(list));
            Set<String> titles = new HashSet<>();
            for (int i = 0; i < count(list); i++)
                titles.add(rowText(list, i, R.id.tvtitle));
            assertEquals(screen.getSimpleName(), 12, titles.size());
        }
    }

    @Test
    public void downloadsRemoveDeletesSavedFileAndShareSendsVideo() throws Exception {
        api("download_video", "video_id=7");
        // Writes the local file the Downloads screen uses for video 7 under the save directory, so
        // that removing the row has a file to delete.
        File saved = new File(Constants.MY_SAVE_DIRECTORY + "Videos/video_7.mp4");
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            // One byte is enough, because only the file's existence is checked.
            out.write(7);
        }
        DownloadedActivity downloads = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        assertEquals("Downloads", ((TextView) downloads.findViewById(R.id.tv_header)).getText().toString());
        RecyclerView list = waitForRows(downloads, 1);
        assertEquals("Forever Yours", rowText(list, 0, R.id.tvtitle));

        clickInRow(list, 0, R.id.ivbtn_share);
        Intent chooser = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        // The shared stream is the server's media URL for the video, not the local file path.
        assertEquals(Constants.BASE_URL + "media/video_7.mp4", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        clickInRow(list, 0, R.id.ivbtn_remove);
        // Removal deletes the local file and shows the empty message at once; the toast is awaited
        // separately afterwards.
        assertFalse("the saved file is deleted", saved.exists());
        assertEquals("You have no downloads", message(downloads));
        TestSupport.waitUntil("removal", () -> "Video removed from downloaded".equals(ShadowToast.getTextOfLatestToast()));
    }
}
