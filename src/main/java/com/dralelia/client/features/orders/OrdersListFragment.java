/*
 * Shared base for a paged order list with pull-to-refresh and endless scrolling, where subclasses
 * supply only the data source through getItems(offset, limit). A full load fetches the first
 * ORDERS_LOAD_MORE_LIMIT orders and replaces the adapter contents, while scrolling near the end
 * fetches the next page and appends it. The hasMoreItems flag, set from each page's size, gates
 * further page requests. A separate loading stream from the view model adds or removes a load-more
 * row, and item clicks are forwarded to the parent's Listener.
 */
package com.dralelia.client.features.orders;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelia.client.BaseFragment;
import com.dralelia.client.R;
import com.dralelia.client.features.dialogs.ErrorDialogFragment;
import com.dralelia.client.features.main.model.ListItemAdapter;
import com.dralelia.client.features.main.model.ListItemClickListenerModule;
import com.dralelia.client.features.main.model.ListItemOnClickListener;
import com.dralelia.client.features.orders.model.OrderListItem;
import com.dralelia.client.features.orders.model.OrdersModule;
import com.dralelia.client.features.orders.model.OrdersViewModel;
import com.dralelia.client.widget.EndlessRecyclerViewScrollListener;
import com.dralelia.utils.Utils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import toothpick.config.Module;

public abstract class OrdersListFragment extends BaseFragment
        implements ListItemOnClickListener<OrderListItem>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page size for both the first load and each later page. A page that returns exactly this many
     * items is taken to mean more may follow.
     */
    public static final int ORDERS_LOAD_MORE_LIMIT = 10;
    public static final String TAG_ORDERS_LOAD_FAILED_DIALOG = "tag_orders_load_failed_dialog";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindColor(R.color.theme_main_color)
    int mainColor;

    @Inject
    ListItemAdapter<OrderListItem> adapter;
    @Inject
    OrdersViewModel ordersViewModel;

    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Starts true so the first scroll can page. It is cleared when a page comes back short or
     * fails, and set again by each full load.
     */
    private boolean hasMoreItems = true;

    private Listener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Resolved on attach and cleared on detach, so clicks that arrive while detached go
        // nowhere.
        listener = Utils.getFragmentListener(this, Listener.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Subscribed in onStart. Null values from the loading stream are dropped before they reach
        // the handler.
        bind(ordersViewModel.isLoadingObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(loading -> loading != null)
                .subscribe(loading -> {
                    // The load-more row is shown only below existing items and not during a
                    // pull-to-refresh, where the spinner already shows progress.
                    if (adapter.getItemCount() > 0 && !swipeRefreshLayout.isRefreshing()) {
                        if (loading) {
                            adapter.addLoadMoreItem(ordersViewModel.getLoadMoreItem());
                        } else {
                            adapter.removeLoadMoreItem();
                        }
                    }
                }, error -> {
                    Timber.d("error while loading more");
                }));
    }

    @Override
    protected List<Module> modules() {
        List<Module> modules = super.modules();
        modules.add(new OrdersModule());
        modules.add(new ListItemClickListenerModule(this));
        return modules;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_refresh_list, container, false);
        ButterKnife.bind(this, view);

        recyclerView.setAdapter(adapter);

        // The layout manager is cast to LinearLayoutManager, so the inflated layout must give the
        // RecyclerView one before this runs.
        scrollListener = new EndlessRecyclerViewScrollListener(
                (LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (hasMoreItems) {
                    // The offset is the item count passed in by the scroll listener, so with 10
                    // orders loaded the next request asks for orders 10 to 19.
                    loadMoreItems(totalItemsCount, ORDERS_LOAD_MORE_LIMIT);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(mainColor);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume once the service is available. If it is not yet available,
        // onServiceConnected performs the first load instead.
        if (serviceHelper.getService() != null) {
            loadItems();
        }
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        loadItems();
    }

    private void loadMoreItems(int offset, int limit) {
        bind(getItems(offset, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    // The count is taken before filtering: a page of 10 keeps paging on, while a
                    // page of 7 stops it.
                    hasMoreItems = items.size() == ORDERS_LOAD_MORE_LIMIT;
                    adapter.removeLoadMoreItem();
                    // items of type 0 and 1 are not appended
                    adapter.addItems(Utils.filter(items, item -> item.getType() != 1
                            && item.getType() != 0));
                }, error -> {
                    hasMoreItems = false;
                    adapter.removeLoadMoreItem();
                    Timber.e(error, "failed to get more orders");
                }));
    }

    private void loadItems() {
        // Resetting the scroll listener first lets endless paging restart from the top after the
        // list is replaced.
        scrollListener.resetState();
        onRefreshStarted();
        bind(getItems(0, ORDERS_LOAD_MORE_LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    hasMoreItems = items.size() == ORDERS_LOAD_MORE_LIMIT;
                    // Replaces the whole list. Unlike paged results, these items are not filtered
                    // by type.
                    adapter.setItems(items);
                    onRefreshComplete();
                }, error -> {
                    // On failure the spinner stops, paging is halted until the next full load, and
                    // an error dialog is shown under a fixed tag.
                    onRefreshComplete();
                    hasMoreItems = false;
                    adapter.removeLoadMoreItem();
                    new ErrorDialogFragment.Builder(getContext())
                            .title(getString(R.string.orders_list_refresh_failed_title))
                            .message(getString(R.string.orders_list_refresh_failed_message))
                            .show(getChildFragmentManager(), TAG_ORDERS_LOAD_FAILED_DIALOG);
                    Timber.e(error, "failed to get orders");
                }));
    }

    /**
     * Should return observable with list of OrderListItem
     *
     * @param offset index of the first order to load
     * @param limit maximum number of orders to load
     * @return observable with list of OrderListItem
     */
    abstract Observable<List<OrderListItem>> getItems(int offset, int limit);

    protected void showOrderDetails(long orderId, boolean isPast) {
        if (listener != null) {
            listener.showOrderDetails(orderId, isPast);
        }
    }

    /**
     * Matches on order id and returns the adapter's result for whether a row was removed.
     */
    protected boolean removeItemById(long id) {
        return adapter.removeItem(item -> item.getOrderId() == id);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh runs the same full reload as resume.
        loadItems();
    }

    public void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public void onRefreshStarted() {
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Listener interface to handle order item click events
     */
    public interface Listener {
        void showOrderDetails(long orderId, boolean isPast);
    }
}
