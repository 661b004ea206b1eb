/*
 * Pairs a label with a detail string for one order detail row, plus a flag that makes the row
 * bold. The three-argument constructor passes false, so a row stays plain unless the caller asks
 * for highlighting.
 */
package com.dralelia.client.features.orders.details.model;

import com.dralelia.api.model.Order;

class LabelDetailListItem extends OrderDetailListItem<LabelDetailListItemView> {

    private boolean isHighlighted;

    private String label;

    private String detail;

    public LabelDetailListItem(Order order, String label, String detail) {
        this(order, label, detail, false);
    }

    public LabelDetailListItem(Order order, String label, String detail, boolean isHighlited) {
        super(order);
        this.label = label;
        this.detail = detail;
        this.isHighlighted = isHighlited;
    }

    public boolean isHighlighted() {
        return isHighlighted;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The setters change only the item. A row already on screen keeps its old text until bind runs
     * again.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public void bind(LabelDetailListItemView view) {
        view.bind(this);
    }

    /**
     * Fixed type 8.
     */
    @Override
    public int getType() {
        return 8;
    }
}
