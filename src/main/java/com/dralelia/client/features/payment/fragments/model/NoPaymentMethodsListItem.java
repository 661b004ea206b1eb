/*
 * Row model for the empty payment methods list, holding a title and description that a
 * NoPaymentMethodsListItemView displays through bind.
 */
package com.dralelia.client.features.payment.fragments.model;

class NoPaymentMethodsListItem implements PaymentMethodItem<NoPaymentMethodsListItemView> {
    private String title;
    private String description;

    NoPaymentMethodsListItem(String title, String description) {
        this.title = title;
        this.description = description;
    }

    @Override
    public Long getPaymentMethodId() {
        // No card backs this row, so there is no id to report.
        return null;
    }

    @Override
    public void bind(NoPaymentMethodsListItemView v) {
        v.bind(this);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int getType() {
        // Type 0 must match the number PaymentMethodsModule registers for the empty-state layout.
        return 0;
    }

    @Override
    public int getActionType() {
        return 0;
    }
}
