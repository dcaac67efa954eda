/*
 * A horizontally scrolling strip of clickable text tabs with a drawn indicator. populateTabStrip
 * rebuilds the tabs from a list of titles inside the inner TabStrip, which owns the selected index
 * and paints the bar. A tap first moves the selection in TabStrip and then passes the index to the
 * listener. The strip keeps no titles of its own, so each repopulate starts over.
 */
package com.solberex.statusstory.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solberex.statusstory.utils.AndroidUtilites;

import java.util.ArrayList;

/**
 * A horizontal strip of text tabs with an indicator under the selected one. Tab 0 starts
 * selected; a tap on a tab moves the indicator there and tells the TabChangeListener.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    private boolean distributeEvenly;
    private TabChangeListener tabChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the strip to the view's width when the tabs are narrower, which
        // evenly weighted tabs need in order to share the full width.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Read only while populateTabStrip builds the tabs, so it must be set before that call; tabs
     * already built keep their widths.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Only the first color is used; calling with no colors throws
        // ArrayIndexOutOfBoundsException.
        tabStrip.indicatorPaint.setColor(colors[0]);
        tabStrip.invalidate();
    }

    public void setOnPageChangeListener(TabChangeListener listener) {
        tabChangeListener = listener;
    }

    public void populateTabStrip(ArrayList<String> titles) {
        tabStrip.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            // A final copy of i for the click listener, which runs after the loop has ended.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.parseColor("#212121"));
            tab.setPadding(AndroidUtilites.dp(16), AndroidUtilites.dp(12), AndroidUtilites.dp(16), AndroidUtilites.dp(12));
            // With distributeEvenly, width 0 and weight 1 split the width equally, so four tabs
            // each get a quarter; otherwise each tab is as wide as its text plus 16dp of padding
            // on each side.
            LinearLayout.LayoutParams params = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The indicator moves before the listener is told, so the listener sees the
                    // new tab already selected.
                    tabStrip.select(position);
                    if (tabChangeListener != null)
                        tabChangeListener.tabSelected(position);
                }
            });
            tabStrip.addView(tab, params);
        }
        // Every repopulate resets the selection to the first tab.
        tabStrip.select(0);
    }

    /**
     * Holds the tabs and draws the indicator under the selected one.
     */
    static class TabStrip extends LinearLayout {
        final Paint indicatorPaint = new Paint();
        int selectedPosition;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default when it has no background; without this the
            // indicator would never be painted.
            setWillNotDraw(false);
            indicatorPaint.setColor(Color.DKGRAY);
        }

        void select(int position) {
            selectedPosition = position;
            // Marks each tab's selected state, so state-based text colors or backgrounds follow
            // the choice.
            for (int i = 0; i < getChildCount(); i++)
                getChildAt(i).setSelected(i == position);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(selectedPosition);
            // getChildAt gives null for an index with no tab, as after populating with an empty
            // list, and then no bar is drawn; otherwise a 3dp bar along the bottom edge spans the
            // selected tab.
            if (selected != null)
                canvas.drawRect(selected.getLeft(), getHeight() - AndroidUtilites.dp(3), selected.getRight(), getHeight(), indicatorPaint);
        }
    }
}
