/*
 * Tests the status features, which read media from the external-storage statuses folder named in
 * @Before, and the saved copies under the app's save directory. file() writes small files whose
 * content is their own name, so copies can be compared byte for byte. The strip on the main screen
 * fills after a one-second delay and accepts only some lowercase extensions; when nothing matches,
 * a not-found panel with an open-app button is shown. The viewer is checked for swipe, Save and
 * share, and the Status tab for its photo and video grids, whose viewer hides Save.
 * Constants.listStatus is shared static state: the strip fills it before opening the viewer, and
 * one test sets it directly.
 */
package com.solberex.statusstory;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.solberex.statusstory.activity.MainActivity;
import com.solberex.statusstory.activity.StatusViewActivity;
import com.solberex.statusstory.slider.SlidingTabLayout;
import com.solberex.statusstory.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static com.solberex.statusstory.TestSupport.clickInRow;
import static com.solberex.statusstory.TestSupport.count;
import static com.solberex.statusstory.TestSupport.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The status strip on the main screen, the status viewer with Save and share,
 * and the Status tab's saved files; with the file filters (names that do not match, an empty or
 * missing folder).
 */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    /**
     * The folder the strip scans; it is created only by tests that write into it, so its absence
     * covers the missing-folder case.
     */
    private File statuses;

    @Before
    public void start() throws Exception {
        TestSupport.registerThroughSplash();
        statuses = new File(Environment.getExternalStorageDirectory() + "/Whatsapp/Media/.Statuses/");
    }

    private static File file(File directory, String name) throws Exception {
        // mkdirs creates the folder on first use, and writing the name's UTF-8 bytes gives each
        // file distinct content.
        directory.mkdirs();
        File file = new File(directory, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes("UTF-8"));
        }
        return file;
    }

    private static StatusViewActivity viewer(Intent intent) {
        return Robolectric.buildActivity(StatusViewActivity.class, intent).setup().get();
    }

    @Test
    public void stripShowsMatchingStatusesAfterASecondAndOpensViewer() throws Exception {
        // Of these five, a.jpg, b.mp4 and c.png match, while notes.txt and the uppercase d.JPG are
        // left out, giving 3 rows.
        for (String name : new String[]{"a.jpg", "b.mp4", "c.png", "notes.txt", "d.JPG"})
            file(statuses, name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView strip = main.findViewById(R.id.recyclerviewstatus);
        assertEquals(0, count(strip));
        // The strip stays empty until 1000 ms of looper time pass, so the scan runs after a delay.
        TestSupport.idleFor(1000);
        assertEquals(3, count(strip));
        assertEquals(View.GONE, main.findViewById(R.id.ll_status_notfound).getVisibility());

        // Clicking the status label toggles the strip between hidden and shown.
        main.findViewById(R.id.tv_wp_status).performClick();
        assertEquals(View.GONE, strip.getVisibility());
        main.findViewById(R.id.tv_wp_status).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());

        // Adding e.gif and refreshing gives 4 rows, so gif is accepted as well.
        file(statuses, "e.gif");
        main.findViewById(R.id.tv_wp_refresh).performClick();
        TestSupport.idleFor(1000);
        assertEquals(4, count(strip));

        clickInRow(strip, 2, R.id.llrow);
        Intent intent = started(main, StatusViewActivity.class);
        // The viewer receives the tapped position and from=main, and listStatus now holds all 4
        // paths for it to page through.
        assertEquals(2, intent.getIntExtra("position", -1));
        assertEquals("main", intent.getStringExtra("from"));
        assertEquals(4, Constants.listStatus.size());
    }

    @Test
    public void noMatchingStatusShowsNotFoundPanelAndOpenWhatsApp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleFor(1000);
        // Before any file is written the folder does not exist, and the panel takes the strip's
        // place.
        assertEquals("missing folder", View.VISIBLE, main.findViewById(R.id.ll_status_notfound).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.recyclerviewstatus).getVisibility());
        main.findViewById(R.id.open_whatsapp).performClick();
        // With no such app installed, the button only shows a toast.
        assertEquals("Application is not currently installed.", ShadowToast.getTextOfLatestToast());

        file(statuses, "a.txt");
        // a.txt and the uppercase b.MP4 match no accepted name, so the panel stays visible.
        file(statuses, "b.MP4");
        main.findViewById(R.id.tv_wp_refresh).performClick();
        TestSupport.idleFor(1000);
        assertEquals("no matching name", View.VISIBLE, main.findViewById(R.id.ll_status_notfound).getVisibility());

        // Registering a main launcher activity for that package lets the button start it.
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(whatsapp, launcher);
        main.findViewById(R.id.tv_wp_refresh).performClick();
        main.findViewById(R.id.open_whatsapp).performClick();
        assertEquals("com.whatsapp", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void viewerSwipesSavesAndSharesTheShownFile() throws Exception {
        File image = file(statuses, "img.jpg");
        File video = file(statuses, "vid.mp4");
        // The viewer reads its files from listStatus, so the list is set here directly instead of
        // being filled through the strip.
        Constants.listStatus = new ArrayList<>(Arrays.asList(image.getAbsolutePath(), video.getAbsolutePath()));
        StatusViewActivity viewer = viewer(new Intent(RuntimeEnvironment.getApplication(), StatusViewActivity.class)
                .putExtra("position", 1).putExtra("from", "main"));
        ViewPager pager = viewer.findViewById(R.id.vp_status);
        assertEquals(1, pager.getCurrentItem());
        // Both pages exist, since position 1 is current and the pager keeps its neighbour; the
        // video page is therefore found whichever child it is.
        assertEquals(2, pager.getChildCount());
        VideoView page = (VideoView) (pager.getChildAt(0) instanceof VideoView ? pager.getChildAt(0) : pager.getChildAt(1));
        assertEquals(video.getAbsolutePath(), shadowOf(page).getVideoPath());
        // The second share button is hidden on a video page and shown on an image page.
        assertEquals(View.GONE, viewer.findViewById(R.id.btn_status_instagram).getVisibility());

        // Save copies the video unchanged into WPVideos, which is checked byte for byte.
        viewer.findViewById(R.id.btn_status_save).performClick();
        assertEquals("Status saved", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(Files.readAllBytes(video.toPath()),
                Files.readAllBytes(new File(Constants.MY_SAVE_DIRECTORY + "WPVideos/vid.mp4").toPath()));

        // Moving to page 0 shows the image, whose Save writes to WPPhotos.
        pager.setCurrentItem(0);
        TestSupport.settle();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.btn_status_instagram).getVisibility());
        viewer.findViewById(R.id.btn_status_save).performClick();
        assertTrue(new File(Constants.MY_SAVE_DIRECTORY + "WPPhotos/img.jpg").isFile());

        viewer.findViewById(R.id.btn_status_more).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The more button shares the file currently shown, wrapped in a chooser.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/img.jpg"));

        viewer.findViewById(R.id.btn_status_instagram).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // With no app to handle it, that button shows a dialog instead of starting anything.
        assertEquals("No App Found", message.getText().toString());
    }

    @Test
    public void statusTabShowsSavedFilesByKindAndOpensViewerWithoutSave() throws Exception {
        // Each saved folder holds one file of the other kind: skip.mp4 among the photos and v2.gif
        // among the videos are left out, giving 2 photos and 1 video.
        File photos = new File(Constants.MY_SAVE_DIRECTORY + "WPPhotos");
        File videos = new File(Constants.MY_SAVE_DIRECTORY + "WPVideos");
        file(photos, "p1.jpg");
        file(photos, "p2.png");
        file(photos, "skip.mp4");
        file(videos, "v1.mp4");
        file(videos, "v2.gif");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        TestSupport.settle();
        RecyclerView grid = TestSupport.pageList(main, 3);
        assertEquals(2, count(grid));

        // Child 0 of the sliding tabs is the row of tab views, and child 1 of that row is the
        // Video tab.
        ViewGroup strip = (ViewGroup) ((SlidingTabLayout) main.findViewById(R.id.sliding_tabs)).getChildAt(0);
        assertEquals("Video", ((TextView) strip.getChildAt(1)).getText().toString());
        strip.getChildAt(1).performClick();
        assertTrue(strip.getChildAt(1).isSelected());
        assertEquals(1, count(grid));

        clickInRow(grid, 0, R.id.llrow);
        Intent intent = started(main, StatusViewActivity.class);
        // Opened from the tab, the viewer gets from=inner and its Save button is GONE.
        assertEquals("inner", intent.getStringExtra("from"));
        assertTrue(Constants.listStatus.get(0).endsWith("/v1.mp4"));
        assertEquals(View.GONE, viewer(intent).findViewById(R.id.btn_status_save).getVisibility());

        // Switching back to the first tab restores the two photo rows.
        strip.getChildAt(0).performClick();
        assertEquals(2, count(grid));
    }
}
