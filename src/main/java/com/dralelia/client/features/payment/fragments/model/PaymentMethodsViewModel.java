package com.dralelia.client.features.payment.fragments.model;

import java.util.List;

import rx.Observable;

public interface PaymentMethodsViewModel {
    /**
     * The stored cards, or one placeholder row when there are none.
     */
    Observable<List<PaymentMethodItem>> getItems();
}
