/*
 * Drives the search screen by typing into the search view's edit field and firing the search
 * editor action, then polls the result list. Results page nine at a time like the other lists. A
 * query matching ten videos therefore shows nine rows and loads the tenth when row 8 is scrolled
 * into view. A query with no match hides the list and shows the empty message.
 */
package com.solberex.statusstory;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.solberex.statusstory.activity.CategoryActivity;
import com.solberex.statusstory.activity.SearchActivity;
import com.solberex.statusstory.activity.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.solberex.statusstory.TestSupport.clickInRow;
import static com.solberex.statusstory.TestSupport.count;
import static com.solberex.statusstory.TestSupport.rowText;
import static com.solberex.statusstory.TestSupport.started;
import static org.junit.Assert.assertEquals;

/**
 * A submitted query lists matching videos, pages on scroll, opens rows and categories,
 * and says "No result found" when nothing matches.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static void submit(SearchActivity search, String query) {
        // The edit field is taken as child 0 of the search_view container, so the test depends on
        // that layout order.
        EditText field = (EditText) ((android.view.ViewGroup) search.findViewById(R.id.search_view)).getChildAt(0);
        field.setText(query);
        // IME_ACTION_SEARCH stands in for the keyboard's search key, which submits the query.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void submittedQueryListsPagesAndOpensResults() throws Exception {
        TestSupport.registerThroughSplash();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.recyclerview);
        // The uppercase query still matches "First Love Story", so matching ignores case; it
        // returns three videos.
        submit(search, "LOVE");
        TestSupport.waitUntil("three results", () -> count(list) == 3);
        assertEquals("First Love Story", rowText(list, 0, R.id.tvtitle));
        assertEquals("Love", rowText(list, 0, R.id.tvdownloadd));

        clickInRow(list, 0, R.id.llrow);
        assertEquals("10", started(search, VideoDetailActivity.class).getStringExtra("videoID"));
        // Tapping the category label opens the category screen with category id 1 rather than the
        // video detail.
        clickInRow(list, 0, R.id.tvdownloadd);
        assertEquals("1", started(search, CategoryActivity.class).getStringExtra("category"));

        // A one-letter query matches ten videos: nine on the first page and one more after
        // scrolling to row 8.
        submit(search, "i");
        TestSupport.waitUntil("a first page", () -> count(list) == 9);
        list.scrollToPosition(8);
        TestSupport.waitUntil("the second page", () -> count(list) == 10);
    }

    @Test
    public void queryWithNoMatchSaysNoResult() throws Exception {
        TestSupport.registerThroughSplash();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView noResult = search.findViewById(R.id.tv_no_msg);
        submit(search, "zebra");
        TestSupport.waitUntil("the empty reply", () -> noResult.getVisibility() == View.VISIBLE);
        assertEquals("No result found", noResult.getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.recyclerview).getVisibility());
    }
}
