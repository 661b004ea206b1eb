/*
 * Builds the rating and cost row from an order. The rating comes from the first review, and the
 * cost is the ride cost formatted with the order's currency code. Its holder copies both values
 * into a RatingBar and a TextView.
 */
package com.dralelia.client.features.orders.details.model;

import com.dralelia.api.model.Order;
import com.dralelia.api.model.Review;
import com.dralelia.utils.Utils;

class RatingCostListItem extends OrderDetailListItem<RatingCostListItemView> {
    float rating;
    String cost;

    RatingCostListItem(Order order) {
        super(order);

        // If there are no reviews, or the first review has a null rating, rating keeps its default
        // of 0.
        if (order.getReviews() != null && order.getReviews().size() > 0) {
            Review driverReview = order.getReviews().get(0);
            if (driverReview.getRating() != null) {
                rating = driverReview.getRating();
            }
        }

        // Formatting needs both the amount and the currency code; if either is null, cost stays
        // null.
        if (order.getRideCost() != null && order.getCurrencyCode() != null) {
            cost = Utils.formatCurrency(order.getRideCost(), order.getCurrencyCode());
        }
    }

    public float getRating() {
        return rating;
    }

    public String getCost() {
        return cost;
    }

    @Override
    public void bind(RatingCostListItemView view) {
        view.bind(this);
    }

    @Override
    public int getType() {
        return 5;
    }
}
