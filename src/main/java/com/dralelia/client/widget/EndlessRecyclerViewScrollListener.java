/*
 * Decides from the item count seen on each scroll event whether a requested page has arrived.
 * loading starts true, turns false when the count grows past the last count seen, and turns true
 * again each time onLoadMore is called. resetState puts the listener back in its starting state
 * for a new list.
 */
package com.dralelia.client.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once the list is scrolled to within a few rows of its end, and not again until
 * more rows have arrived.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 3;

    private final LinearLayoutManager layoutManager;
    private int currentPage;
    private int previousTotalItemCount;
    /**
     * Starts true, so the first rows to arrive only set the baseline count and do not trigger a
     * page request by themselves.
     */
    private boolean loading = true;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // A list that has shrunk, for example after being cleared, lowers the baseline, so growth
        // after that is seen as new rows.
        if (totalItemCount < previousTotalItemCount) {
            previousTotalItemCount = totalItemCount;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // With a threshold of 3 and 20 items, a last visible position of 17 gives 17 + 3 >= 20, so
        // page currentPage + 1 is requested.
        if (!loading && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount, view);
        }
    }

    public void resetState() {
        currentPage = 0;
        previousTotalItemCount = 0;
        loading = true;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
