/*
 * Shows the details of one order as a swipe-to-refresh list. The order id travels in the arguments
 * that args builds. Each refresh, run on a swipe and once the service connects, loads all the rows
 * for that id and replaces the list. Taps come back through the click listener module to onClick,
 * which pushes the receipt screen or the help screen.
 */
package com.dralelia.client.features.orders.details;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelia.client.R;
import com.dralelia.client.features.help.HelpFragment;
import com.dralelia.client.features.main.ToolbarContentFragment;
import com.dralelia.client.features.main.model.ListItemAdapter;
import com.dralelia.client.features.main.model.ListItemClickListenerModule;
import com.dralelia.client.features.main.model.ListItemOnClickListener;
import com.dralelia.client.features.orders.details.model.OrderDetailListItem;
import com.dralelia.client.features.orders.details.model.OrderDetailModule;
import com.dralelia.client.features.orders.details.model.OrderDetailViewModel;
import com.dralelia.client.features.receipts.ReceiptFragment;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;
import toothpick.config.Module;

/**
 * One past order: map, addresses, driver, rating and cost, fare and payment. Its rows open the
 * receipt (action 1) and help (action 2).
 */
public class OrderDetailFragment extends ToolbarContentFragment
        implements ListItemOnClickListener<OrderDetailListItem>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key under which args stores the order id and onRefresh reads it back.
     */
    private static final String ARG_ORDER_ID = "arg_order_id";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @Inject
    ListItemAdapter<OrderDetailListItem> adapter;
    @Inject
    OrderDetailViewModel orderDetailViewModel;

    /**
     * Arguments must come from here, because onRefresh reads the id from them on every refresh.
     */
    public static Bundle args(long orderId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ORDER_ID, orderId);
        return args;
    }

    @Override
    protected List<Module> modules() {
        List<Module> modules = super.modules();
        modules.add(new OrderDetailModule());
        modules.add(new ListItemClickListenerModule<>(this));
        return modules;
    }

    @Override
    protected int getTitleResId() {
        return R.string.order_detail_title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_refresh_list, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // The id is read from the arguments each time, so every refresh reloads the same order.
        bind(orderDetailViewModel.getItems(getArguments().getLong(ARG_ORDER_ID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    // The whole row list is replaced, not merged, because the view model builds it
                    // afresh from the order.
                    adapter.setItems(items);
                    swipeRefreshLayout.setRefreshing(false);
                }, error -> {
                    // On failure the old rows stay and only the spinner stops.
                    swipeRefreshLayout.setRefreshing(false);
                    Timber.e(error, "failed to get order details");
                }));
    }

    @Override
    public void onClick(int position, OrderDetailListItem item, int actionType) {
        // Action 0, which detail rows report by default, matches neither branch and does nothing.
        if (actionType == 1) {
            pushFragment(ReceiptFragment.class, ReceiptFragment.args(item.getOrder().getId(), false), true);
        } else if (actionType == 2) {
            pushFragment(HelpFragment.class, new Bundle(), true);
        }
    }
}
