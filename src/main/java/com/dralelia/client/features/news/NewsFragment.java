/*
 * Shows the news as a swipe-to-refresh list that loads further pages as the user scrolls. A
 * refresh runs on a swipe and once the service connects; it asks the view model for the first page
 * and replaces the adapter's rows. After that, the scroll listener asks for the next page,
 * starting at the current item count. hasMoreItems stops paging once a page comes back short or
 * fails. While a page loads, the view model's loading flag puts a load-more row at the end of the
 * list, and the page that arrives takes it away again.
 */
package com.dralelia.client.features.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelia.client.R;
import com.dralelia.client.features.main.ToolbarContentFragment;
import com.dralelia.client.features.main.model.ListItemAdapter;
import com.dralelia.client.features.main.model.ListItemClickListenerModule;
import com.dralelia.client.features.main.model.ListItemOnClickListener;
import com.dralelia.client.features.news.model.NewsItem;
import com.dralelia.client.features.news.model.NewsModule;
import com.dralelia.client.features.news.model.NewsViewModel;
import com.dralelia.client.widget.EndlessRecyclerViewScrollListener;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;
import toothpick.config.Module;

/**
 * The news, newest first, a page at a time as the list scrolls; a tap opens one.
 */
public class NewsFragment extends ToolbarContentFragment
        implements ListItemOnClickListener<NewsItem>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * This is the page size. A page of exactly this many rows means another may follow, so a page
     * of 7 ends paging.
     */
    public static final int NEWS_LOAD_MORE_LIMIT = 10;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @Inject
    ListItemAdapter<NewsItem> adapter;
    @Inject
    NewsViewModel newsViewModel;

    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Starts true so that the first scroll may load a page, and is set again from the size of
     * every page that arrives.
     */
    private boolean hasMoreItems = true;

    @Override
    protected List<Module> modules() {
        List<Module> modules = super.modules();
        modules.add(new NewsModule());
        // Puts this fragment into the screen's scope, so the holders the adapter injects can
        // report taps to onClick.
        modules.add(new ListItemClickListenerModule<>(this));
        return modules;
    }

    @Override
    protected int getTitleResId() {
        return R.string.nav_notifications;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_refresh_list, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setAdapter(adapter);
        // The cast assumes the recycler view's layout manager is a LinearLayoutManager; any other
        // manager throws here.
        scrollListener = new EndlessRecyclerViewScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (hasMoreItems) {
                    // totalItemsCount serves as the offset: with 10 rows shown, the next request
                    // starts at 10.
                    loadMore(totalItemsCount);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        swipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes afresh on each start, and the view model's BehaviorSubject replays its latest
        // value at once, so a load already running is shown.
        bind(newsViewModel.isLoadingObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loading -> {
                    // Skipped while the list is empty or a swipe refresh runs, so the first load
                    // and refreshes show only the spinner and no load-more row.
                    if (adapter.getItemCount() > 0 && !swipeRefreshLayout.isRefreshing()) {
                        if (loading) {
                            // addLoadMoreItem ignores a repeated call, so successive true values
                            // still leave a single row.
                            adapter.addLoadMoreItem(newsViewModel.getLoadMoreItem());
                        } else {
                            adapter.removeLoadMoreItem();
                        }
                    }
                }, error -> Timber.e(error, "error while loading more news")));
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // The first load waits for the service connection, because the view model reaches the api
        // through it.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        scrollListener.resetState();
        swipeRefreshLayout.setRefreshing(true);
        bind(newsViewModel.getNews(0, NEWS_LOAD_MORE_LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    // A full first page of 10 keeps paging on. An empty feed gives the single
                    // empty row, whose size of 1 ends paging.
                    hasMoreItems = items.size() == NEWS_LOAD_MORE_LIMIT;
                    // setItems also forgets any load-more row, so none survives a refresh.
                    adapter.setItems(items);
                    swipeRefreshLayout.setRefreshing(false);
                }, error -> {
                    swipeRefreshLayout.setRefreshing(false);
                    Timber.e(error, "failed to get news");
                }));
    }

    private void loadMore(int offset) {
        bind(newsViewModel.getNews(offset, NEWS_LOAD_MORE_LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    hasMoreItems = items.size() == NEWS_LOAD_MORE_LIMIT;
                    // The load-more row is removed before the page is appended, because the
                    // adapter appends at the end and the new rows would otherwise follow it.
                    adapter.removeLoadMoreItem();
                    adapter.addItems(items);
                }, error -> {
                    // A failed page ends paging, so further scrolling makes no requests until a
                    // refresh sets the flag again.
                    hasMoreItems = false;
                    adapter.removeLoadMoreItem();
                    Timber.e(error, "failed to get more news");
                }));
    }

    @Override
    public void onClick(int position, NewsItem item, int actionType) {
        // Any other action type, such as the empty row's, opens nothing.
        if (actionType == NewsItem.ACTION_DETAILS) {
            pushFragment(NewsDetailFragment.class, NewsDetailFragment.args(item.getId()), true);
        }
    }
}
