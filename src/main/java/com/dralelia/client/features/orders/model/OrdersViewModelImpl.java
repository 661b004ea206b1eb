/*
 * Supplies the paged order lists for the orders screen: upcoming and past pages are fetched from
 * the client API and turned into list rows. An empty first page becomes a single placeholder row
 * instead. Both lists go through one load step that also drives a single loading flag, which the
 * screen observes. Upcoming rows are formatted with separate date and time formats plus the city
 * details from the order context; past rows use one combined date-time format.
 */
package com.dralelia.client.features.orders.model;

import com.dralelia.api.model.Order;
import com.dralelia.client.R;
import com.dralelia.client.model.order.OrderContext;
import com.dralelia.client.service.TaxiClientApi;
import com.dralelia.utils.Utils;

import java.text.DateFormat;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import toothpick.Lazy;

public class OrdersViewModelImpl implements OrdersViewModel {

    private final Lazy<TaxiClientApi> api;
    private final OrderContext orderContext;
    private final DateFormat dateTimeFormat;
    private final DateFormat dateFormat;
    private final DateFormat timeFormat;
    /**
     * Starts false and, as a BehaviorSubject, replays its latest value to each new subscriber;
     * both list loads write to it.
     */
    private final BehaviorSubject<Boolean> loadingSubject = BehaviorSubject.create(false);

    /**
     * The api is taken lazily: the screen's service connects after this is made.
     */
    @Inject
    OrdersViewModelImpl(Lazy<TaxiClientApi> api, OrderContext orderContext,
                        @Named("date_time_format_short") DateFormat dateTimeFormat,
                        @Named("date_format_short") DateFormat dateFormat,
                        @Named("time_format_short") DateFormat timeFormat) {
        this.api = api;
        this.orderContext = orderContext;
        this.dateTimeFormat = dateTimeFormat;
        this.dateFormat = dateFormat;
        this.timeFormat = timeFormat;
    }

    @Override
    public Observable<Boolean> isLoadingObservable() {
        return loadingSubject.asObservable();
    }

    @Override
    public OrderListItem getLoadMoreItem() {
        return new LoadMoreItem();
    }

    @Override
    public Observable<List<OrderListItem>> getUpcomingOrders(int skip, int take) {
        // The API is resolved here, when the method is called, not when the returned observable is
        // subscribed.
        return load(api.get().getUpcomingOrders(skip, take), skip, new EmptyListItem(OrderListItem.TYPE_EMPTY_UPCOMING,
                        R.string.orders_upcoming_empty_title, R.string.orders_upcoming_empty_description),
                order -> new OrderUpcomingListItem(order, orderContext.getCityDetails(), dateFormat, timeFormat));
    }

    @Override
    public Observable<List<OrderListItem>> getPastOrders(int skip, int take) {
        // Past rows need only the combined date-time format, unlike upcoming rows.
        return load(api.get().getOrderHistory(skip, take), skip, new EmptyListItem(OrderListItem.TYPE_EMPTY_PAST,
                        R.string.orders_past_empty_title, R.string.orders_past_empty_description),
                order -> new OrderPastListItem(order, dateTimeFormat));
    }

    /**
     * An empty first page gives the placeholder row alone.
     */
    private Observable<List<OrderListItem>> load(Observable<? extends List<Order>> orders, int skip, OrderListItem empty,
                                                 Func1<Order, OrderListItem> item) {
        // Example: skip 0 with no orders gives [empty]; skip 20 with no orders goes through
        // Utils.toList like any page, so no placeholder lands below rows already shown. The flag
        // turns false on completion and on error alike, because doOnTerminate covers both.
        return orders
                .map(list -> list.isEmpty() && skip == 0 ? Collections.singletonList(empty) : Utils.toList(list, item))
                .doOnSubscribe(() -> loadingSubject.onNext(true))
                .doOnTerminate(() -> loadingSubject.onNext(false));
    }
}
