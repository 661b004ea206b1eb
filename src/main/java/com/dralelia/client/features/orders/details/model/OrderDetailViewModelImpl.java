/*
 * Turns one order fetched from the api into the ordered rows of the detail screen. The rows come
 * in a fixed order: the map, the pickup and an optional destination, a padded separator, the
 * driver if there is one, rating and cost, the order identifier if there is one, receipt and help,
 * then a fare section and a payment section, each under its own header. Optional rows are left out
 * rather than shown empty, and amounts are formatted with the order's currency code.
 */
package com.dralelia.client.features.orders.details.model;

import android.content.Context;

import com.braintreepayments.api.dropin.utils.PaymentMethodType;
import com.dralelia.api.model.Order;
import com.dralelia.api.model.PaymentType;
import com.dralelia.client.R;
import com.dralelia.client.service.TaxiClientApi;
import com.dralelia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import toothpick.Lazy;

public class OrderDetailViewModelImpl implements OrderDetailViewModel {

    private final Lazy<TaxiClientApi> api;
    private final Context context;

    /**
     * The api is taken lazily: the screen's service connects after this is made.
     */
    @Inject
    OrderDetailViewModelImpl(Lazy<TaxiClientApi> api, Context context) {
        this.api = api;
        this.context = context;
    }

    @Override
    public Observable<List<OrderDetailListItem>> getItems(long orderId) {
        return api.get().getOrder(orderId).map(this::items);
    }

    private List<OrderDetailListItem> items(Order order) {
        List<OrderDetailListItem> items = new ArrayList<>();
        // One padding value, read once in pixels, insets the separator by the same amount on both
        // sides.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.order_detail_separator_padding);
        items.add(new MapListItem(order));
        items.add(new AddressListItem(order, order.getPickup(), 1, R.drawable.theme_pin_pickup));
        // A destination that is null, empty or only spaces adds no row.
        if (StringUtils.isNotBlank(order.getDestination())) {
            items.add(new AddressListItem(order, order.getDestination(), 2, R.drawable.theme_pin_destination));
        }
        items.add(new SeparatorListItem(order, padding, padding));
        if (order.getDriver() != null) {
            items.add(new DriverListItem(order));
        }
        items.add(new RatingCostListItem(order));
        if (order.getIdentifier() != null) {
            items.add(new ReceiptOrderIdentifierItem(order));
        }
        items.add(new ReceiptHelpListItem(order));

        items.add(new HeaderListItem(order, R.string.order_detail_fare));
        String currency = order.getCurrencyCode();
        // The fare parts keep this order in the list. A part that is zero is left out, so an order
        // with only a base price shows one fare line.
        addFare(items, order, R.string.order_detail_base_price, order.getBasePrice(), currency);
        addFare(items, order, R.string.order_detail_price_per_unit, order.getPricePerUnit(), currency);
        addFare(items, order, R.string.order_detail_price_per_minute, order.getPricePerMinute(), currency);
        addFare(items, order, R.string.order_detail_booking_fee, order.getBookingFee(), currency);
        addFare(items, order, R.string.order_detail_surge_cost, order.getSurgeCost(), currency);
        addFare(items, order, R.string.order_detail_promo_code, order.getPromoCodeValue(), currency);
        // The total carries an extra true flag that the plain fare lines do not, and it appears
        // only when the ride cost is not null.
        if (order.getRideCost() != null) {
            items.add(new LabelDetailListItem(order, context.getString(R.string.order_detail_total),
                    Utils.formatCurrency(order.getRideCost(), currency), true));
        }

        items.add(new HeaderListItem(order, R.string.order_detail_payment));
        // Any payment type other than card is shown as cash.
        if (PaymentType.valueOfId(order.getPaymentTypeId()) == PaymentType.card) {
            // When forType finds no type for the card name, the row falls back to the generic card
            // icon.
            PaymentMethodType type = PaymentMethodType.forType(order.getPaymentMethodCardType());
            // stripToEmpty turns a null card type into an empty string, so the label then starts
            // with a space before the masked number.
            items.add(new PaymentListItem(order,
                    StringUtils.stripToEmpty(order.getPaymentMethodCardType()) + " " + Utils.maskPaymentMethod(order.getPaymentMethodMaskedNumber()),
                    type != null ? type.getDrawable() : R.drawable.ic_payment_card));
        } else {
            items.add(new PaymentListItem(order, context.getString(R.string.payment_cash), R.drawable.ic_payment_cash));
        }
        return items;
    }

    /**
     * A fare line for each part the order has and that is not zero.
     */
    private void addFare(List<OrderDetailListItem> items, Order order, int label, Double value, String currency) {
        // Compared as a number, so 0.0 adds no line while 2.5 adds one formatted in the order's
        // currency.
        if (Utils.value(value) != 0) {
            items.add(new LabelDetailListItem(order, context.getString(label), Utils.formatCurrency(value, currency)));
        }
    }
}
