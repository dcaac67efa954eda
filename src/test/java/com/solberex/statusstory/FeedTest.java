/*
 * Robolectric tests that drive MainActivity and CategoryActivity and check what their lists show.
 * Each test first registers through the splash flow and then builds a fresh MainActivity. Pages
 * arrive asynchronously, so every check first polls with waitUntil for an exact row count. Lists
 * are found by tab position through pageList, row text is read through rowText, and navigation is
 * checked from the Intent that started returns. The expected titles, counts and ids fix the data
 * the tests rely on.
 */
package com.solberex.statusstory;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solberex.statusstory.activity.CategoryActivity;
import com.solberex.statusstory.activity.MainActivity;
import com.solberex.statusstory.activity.VideoDetailActivity;
import com.solberex.statusstory.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.solberex.statusstory.TestSupport.clickInRow;
import static com.solberex.statusstory.TestSupport.count;
import static com.solberex.statusstory.TestSupport.pageList;
import static com.solberex.statusstory.TestSupport.rowText;
import static com.solberex.statusstory.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The Home and Popular feeds (9 a page, more on scroll, refresh, a row opens the
 * detail screen, the category label opens CategoryActivity), the Category tab and CategoryActivity;
 * then the paging rules: the last page and asking past the end.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private MainActivity main;

    @Before
    public void start() throws Exception {
        TestSupport.registerThroughSplash();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Polls until the page's list has exactly this many rows, so a leftover progress row or a
     * duplicated page keeps it waiting; the list is looked up again after the wait.
     */
    private RecyclerView waitForPage(int position, int rows) throws Exception {
        TestSupport.waitUntil(rows + " rows on page " + position, () -> count(pageList(main, position)) == rows);
        return pageList(main, position);
    }

    @Test
    public void homeFeedPagesOnScrollAndRefreshes() throws Exception {
        RecyclerView list = waitForPage(0, 9);
        assertEquals("Rise And Shine", rowText(list, 0, R.id.tvtitle));
        assertEquals("260 Views", rowText(list, 0, R.id.tvviews));
        assertEquals("21 Likes", rowText(list, 0, R.id.tvlikes));
        assertEquals("Motivation", rowText(list, 0, R.id.tvdownload));

        // A one-element array lets the anonymous observer set the flag; it records an insert of
        // exactly one row at position 9, right after the first nine.
        final boolean[] progressRowAdded = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                progressRowAdded[0] |= positionStart == 9 && itemCount == 1;
            }
        });
        // Scrolling to the ninth row must ask for page 2; the list then reaches exactly 12 rows,
        // three more, which also shows the progress row was taken out again.
        list.scrollToPosition(8);
        waitForPage(0, 12);
        assertTrue("a progress row while page 2 loads", progressRowAdded[0]);
        assertEquals("Sunset Love Song", rowText(list, 11, R.id.tvtitle));

        TestSupport.pullToRefresh((SwipeRefreshLayout) main.findViewById(R.id.swiperefresh));
        // The refresh empties the list at once, before page 1 comes back.
        assertEquals(0, count(list));
        waitForPage(0, 9);
        assertEquals("Rise And Shine", rowText(list, 0, R.id.tvtitle));
    }

    @Test
    public void homeRowOpensDetailAndCategoryLabelOpensCategory() throws Exception {
        RecyclerView list = waitForPage(0, 9);
        clickInRow(list, 1, R.id.llrow);
        Intent detail = started(main, VideoDetailActivity.class);
        // The row's id travels both as the "videoID" extra and in the shared Constants.videoId.
        assertEquals("11", detail.getStringExtra("videoID"));
        assertEquals("11", Constants.videoId);

        // In a feed row the tvdownload view shows the category name, as "Motivation" above, and
        // tapping it opens that category.
        clickInRow(list, 1, R.id.tvdownload);
        Intent category = started(main, CategoryActivity.class);
        assertEquals("2", category.getStringExtra("category"));
        assertEquals("Funny", category.getStringExtra("categoryname"));
    }

    @Test
    public void popularFeedIsMostViewedFirst() throws Exception {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 is Popular, whose first rows are the most viewed videos.
        RecyclerView list = waitForPage(1, 9);
        assertEquals("Baby Laughing", rowText(list, 0, R.id.tvtitle));
        assertEquals("Funny Fails", rowText(list, 1, R.id.tvtitle));
        list.scrollToPosition(8);
        waitForPage(1, 12);
        assertEquals("Rainy Day Love", rowText(list, 11, R.id.tvtitle));

        clickInRow(list, 0, R.id.llrow);
        assertEquals("8", started(main, VideoDetailActivity.class).getStringExtra("videoID"));

        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(0).select();
        // Checked straight after the switch, before any reply, so the old rows must already be
        // gone.
        assertEquals("Home empties its list before page 1", 0, count(pageList(main, 0)));
        RecyclerView home = waitForPage(0, 9);
        // settle lets late replies land; a count still at 9 shows that no page was added twice.
        TestSupport.settle();
        assertEquals("back on Home, each video once", 9, count(home));
        assertEquals("Rise And Shine", rowText(home, 0, R.id.tvtitle));
    }

    @Test
    public void categoryCellOpensThatCategorysVideos() throws Exception {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        // Tab 2 lists the categories, three cells here.
        RecyclerView grid = waitForPage(2, 3);
        assertEquals("Funny", rowText(grid, 1, R.id.tvtitle));
        clickInRow(grid, 1, R.id.llrow);
        Intent intent = started(main, CategoryActivity.class);

        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        assertEquals("Funny", ((TextView) category.findViewById(R.id.tv_header)).getText().toString());
        RecyclerView list = category.findViewById(R.id.recyclerview);
        TestSupport.waitUntil("the category's videos", () -> count(list) == 4);
        // Every row of the category screen carries that category's label.
        for (int i = 0; i < 4; i++)
            assertEquals("Funny", rowText(list, i, R.id.tvdownload));
        assertEquals("Funny Fails", rowText(list, 0, R.id.tvtitle));

        TestSupport.pullToRefresh((SwipeRefreshLayout) category.findViewById(R.id.swiperefresh));
        assertEquals(0, count(list));
        TestSupport.waitUntil("the category again", () -> count(list) == 4);

        rowText(list, 0, R.id.tvdownload);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvdownload).performClick();
        // Tapping the label of the category already shown reloads it from page 1, emptying the
        // list first.
        assertEquals("the label empties the list before page 1", 0, count(list));
        TestSupport.waitUntil("the category loaded by its label", () -> count(list) == 4);
        TestSupport.settle();
        assertEquals("each video once", 4, count(list));
        assertEquals("Funny Fails", rowText(list, 0, R.id.tvtitle));

        clickInRow(list, 2, R.id.llrow);
        assertNotNull(started(category, VideoDetailActivity.class).getStringExtra("videoID"));
    }

    /**
     * Twelve rows are the whole Home feed, so the second page is the last.
     */
    @Test
    public void lastPageEndsPagingWithoutProgressRow() throws Exception {
        RecyclerView list = waitForPage(0, 9);
        list.scrollToPosition(8);
        waitForPage(0, 12);
        // Reaching the last row must start no further request: the count stays at 12 with no
        // progress row.
        list.scrollToPosition(11);
        TestSupport.settle();
        assertEquals("no progress row after a short last page", 12, count(list));
        // Scrolling away and back again checks that paging stays ended instead of asking once
        // more.
        list.scrollToPosition(0);
        list.scrollToPosition(11);
        TestSupport.settle();
        assertEquals(12, count(list));
        assertEquals("Sunset Love Song", rowText(list, 11, R.id.tvtitle));
    }
}
