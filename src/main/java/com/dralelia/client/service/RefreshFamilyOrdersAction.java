/*
 * Action1 that passes a refreshed order list to the static
 * TaxiClientService.handleRefreshFamilyOrders.
 */
package com.dralelia.client.service;

import java.util.List;

import rx.functions.Action1;

/**
 * Handles the list of orders from a family orders refresh.
 */
final class RefreshFamilyOrdersAction implements Action1<List> {
    /**
     * No service instance is held, so this one shared instance serves every create call.
     */
    private static final RefreshFamilyOrdersAction instance = new RefreshFamilyOrdersAction();

    private RefreshFamilyOrdersAction() {
    }

    public static Action1<List> create() {
        return instance;
    }

    @Override
    public void call(List orders) {
        TaxiClientService.handleRefreshFamilyOrders(orders);
    }
}
