/*
 * Fetches the Braintree payment methods through the lazily resolved client API and maps each
 * payload entry to a row. An empty result is replaced by a single placeholder row whose texts come
 * from string resources.
 */
package com.dralelia.client.features.payment.fragments.model;

import android.content.Context;

import com.dralelia.client.R;
import com.dralelia.client.service.TaxiClientApi;
import com.dralelia.utils.Utils;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import toothpick.Lazy;

public class PaymentMethodsViewModelImpl implements PaymentMethodsViewModel {

    private final Lazy<TaxiClientApi> api;
    /**
     * Used only to resolve the placeholder's title and description.
     */
    private final Context context;

    /**
     * The api is taken lazily: the screen's service connects after this is made.
     */
    @Inject
    PaymentMethodsViewModelImpl(Lazy<TaxiClientApi> api, Context context) {
        this.api = api;
        this.context = context;
    }

    @Override
    public Observable<List<PaymentMethodItem>> getItems() {
        // The API is resolved when getItems is called, not on subscription.
        return api.get().fetchBraintreePaymentMethods()
                .map(response -> {
                    // Example: two stored cards give two rows; an empty payload gives just the
                    // placeholder.
                    List<PaymentMethodItem> items = Utils.toList(response.getPayload(), PaymentMethodListItem::new);
                    return items.isEmpty()
                            ? Collections.singletonList(new NoPaymentMethodsListItem(
                                    context.getString(R.string.payment_methods_empty_title),
                                    context.getString(R.string.payment_methods_empty_description)))
                            : items;
                });
    }
}
