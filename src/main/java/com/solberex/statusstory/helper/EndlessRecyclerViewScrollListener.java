package com.solberex.statusstory.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page once the last visible row comes within a few rows of the end. Each
 * screen loads page 1 itself, so the first call asks for page 2. After asking it waits for the
 * item count to grow past what it was when it asked (a progress row added while asking counts as
 * part of that) before it asks again. A list whose adapter is emptied, as on refresh or a new
 * search, starts again at page 1.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private final GridLayoutManager layoutManager;
    private final int visibleThreshold;
    private int currentPage = 1;
    private int previousTotalItemCount = 0;
    private boolean loading = true;
    private RecyclerView.Adapter<?> watchedAdapter;

    private final RecyclerView.AdapterDataObserver restartWhenCleared = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (watchedAdapter.getItemCount() == 0) {
                currentPage = 1;
                previousTotalItemCount = 0;
                loading = true;
            }
        }
    };

    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = 5 * layoutManager.getSpanCount();
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        if (view.getAdapter() != watchedAdapter) {
            if (watchedAdapter != null)
                watchedAdapter.unregisterAdapterDataObserver(restartWhenCleared);
            watchedAdapter = view.getAdapter();
            watchedAdapter.registerAdapterDataObserver(restartWhenCleared);
        }
        int totalItemCount = layoutManager.getItemCount();
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        if (!loading && layoutManager.findLastVisibleItemPosition() + visibleThreshold >= totalItemCount) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount, view);
            previousTotalItemCount = layoutManager.getItemCount();
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
