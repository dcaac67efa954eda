/*
 * Drives the main activity under Robolectric. Each test first passes through splash registration
 * in the @Before step, then builds a fresh main screen with open(). The tests check tab labels and
 * icons against the header, the drawer toggle and the search button, and the Library tab's links.
 * They also check the navigation drawer's menu actions and the intents those launch, the hidden ad
 * frame, and the offline snackbar whose action reloads the Popular page. Each click is paired with
 * one check right after it, so started intents are read in the order they were launched.
 */
package com.solberex.statusstory;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solberex.statusstory.activity.DownloadedActivity;
import com.solberex.statusstory.activity.HistoryActivity;
import com.solberex.statusstory.activity.LikesActivity;
import com.solberex.statusstory.activity.MainActivity;
import com.solberex.statusstory.activity.PrivacyActivity;
import com.solberex.statusstory.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.solberex.statusstory.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's tabs, header, drawer and search button, the
 * Library tab, the drawer items, the hidden banner and the offline snackbar with its retry.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    /**
     * Runs the splash registration before any test builds the main screen.
     */
    @Before
    public void start() throws Exception {
        TestSupport.registerThroughSplash();
    }

    private void open() {
        // setup() takes the activity through create, start, resume and visible, so views are laid
        // out and their listeners attached before the test clicks them.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void fiveLabelledTabsAndHeaderFollowsPage() throws Exception {
        open();
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Index i of this array is compared with tab i, which fixes the indices the other tests
        // select: 1 is Popular, 3 is Status and 4 is Library.
        String[] labels = {"Home", "Popular", "Category", "Status", "Library"};
        assertEquals(labels.length, tabs.getTabCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], tabs.getTabAt(i).getText());
            assertNotNull(tabs.getTabAt(i).getIcon());
        }
        TextView header = main.findViewById(R.id.tv_header);
        assertEquals("Home", header.getText().toString());
        // Selecting tab 3 changes the page, and settle is called before the header is read so that
        // work posted by the selection can run.
        tabs.getTabAt(3).select();
        TestSupport.settle();
        assertEquals("Status", header.getText().toString());
        // Leaving Home hides the status-strip layout, and returning to index 0 shows it again.
        assertEquals(View.GONE, main.whatsappLayout.getVisibility());
        tabs.getTabAt(0).select();
        TestSupport.settle();
        assertEquals("Home", header.getText().toString());
        assertEquals(View.VISIBLE, main.whatsappLayout.getVisibility());
    }

    @Test
    public void menuButtonTogglesDrawerAndSearchButtonOpensSearch() throws Exception {
        open();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.ivbtn_home).performClick();
        // A click only starts the drawer's slide; settle(drawer) drives it to rest so that
        // isDrawerOpen reports the final state.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.findViewById(R.id.ivbtn_home).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // The search button is checked last, after the drawer has been closed again.
        main.findViewById(R.id.ivbtn_search).performClick();
        started(main, SearchActivity.class);
    }

    /** Runs the drawer's slide as frames would, until it rests. */
    private static void settle(DrawerLayout drawer) {
        // 60 steps of 16 ms give about 960 ms of frames. Each step is followed by computeScroll so
        // the drawer's slide advances as it would on screen.
        for (int i = 0; i < 60; i++) {
            TestSupport.idleFor(16);
            drawer.computeScroll();
        }
    }

    @Test
    public void libraryRowsOpenHistoryLikesAndDownloads() throws Exception {
        open();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(4).select();
        TestSupport.settle();
        // Each row click is followed by its own check, so the started intents are consumed in
        // click order.
        main.findViewById(R.id.tv_library_history).performClick();
        started(main, HistoryActivity.class);
        main.findViewById(R.id.tv_library_likes).performClick();
        started(main, LikesActivity.class);
        main.findViewById(R.id.tv_library_downloads).performClick();
        started(main, DownloadedActivity.class);
    }

    @Test
    public void drawerItemsOpenListsRateShareAndPrivacy() throws Exception {
        open();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("version 1.0", ((TextView) nav.getHeaderView(0).findViewById(R.id.tv_navigation_version)).getText().toString());
        // performIdentifierAction invokes the menu item as a tap would, with flags 0, so the
        // activity's navigation listener handles it.
        nav.getMenu().performIdentifierAction(R.id.nav_history, 0);
        started(main, HistoryActivity.class);
        nav.getMenu().performIdentifierAction(R.id.nav_likes, 0);
        started(main, LikesActivity.class);
        nav.getMenu().performIdentifierAction(R.id.nav_downloaded, 0);
        started(main, DownloadedActivity.class);

        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        // Rate is checked directly on the shadow: it must be a view intent whose data is the store
        // page for this package.
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.solberex.statusstory", rate.getDataString());

        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the share text is checked, so any wording before the link may change
        // without breaking the test.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.solberex.statusstory"));

        nav.getMenu().performIdentifierAction(R.id.nav_privacy, 0);
        started(main, PrivacyActivity.class);
        // Robolectric records a started intent but does not launch the activity, so the privacy
        // screen is built separately to check what it loads.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        WebView webView = privacy.findViewById(R.id.webView);
        // The shadow WebView records the last URL it was asked to load.
        assertEquals("http://policy-host.example/statusapp/page/privacy_policy", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void bannerSlotStaysHiddenWithNoAd() throws Exception {
        open();
        TestSupport.settle();
        FrameLayout adFrame = main.findViewById(R.id.adFrame);
        // The frame holds a single child, the ad view, and that view stays GONE while no ad loads.
        assertEquals(1, adFrame.getChildCount());
        assertEquals(View.GONE, adFrame.getChildAt(0).getVisibility());
    }

    @Test
    public void offlineTabShowsSnackbarWhoseRetryReloads() throws Exception {
        open();
        // Going offline before selecting Popular (tab 1) makes its load fail, so the snackbar
        // appears and the page's list stays empty.
        TestSupport.setOnline(false);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        TestSupport.settle();
        TextView snackbar = main.findViewById(R.id.snackbar_text);
        assertEquals("Please connect to internet", snackbar.getText().toString());
        assertEquals(0, TestSupport.count(TestSupport.pageList(main, 1)));

        TestSupport.setOnline(true);
        // The snackbar action retries once the device is back online; waitUntil polls until the
        // Popular list holds 9 rows, one full first page.
        main.findViewById(R.id.snackbar_action).performClick();
        TestSupport.waitUntil("popular feed after retry", () -> TestSupport.count(TestSupport.pageList(main, 1)) == 9);
        // The retry reloads in place: the pager stays on Popular and the header still matches it.
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals("Popular", ((TextView) main.findViewById(R.id.tv_header)).getText().toString());
    }
}
