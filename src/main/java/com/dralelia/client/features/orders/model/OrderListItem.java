/*
 * Contract for every row in the orders list. Each item reports an int row type, the action a click
 * on it carries, its order id and the pickup and destination points for a map, and binds itself to
 * a matching view type.
 */
package com.dralelia.client.features.orders.model;

import android.support.annotation.IntDef;

import com.google.android.gms.maps.model.LatLng;
import com.dralelia.client.features.main.model.ListItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface OrderListItem<V extends OrderListItemView> extends ListItem<V> {

    /**
     * Source-only IntDef: lint checks the values, but they are plain ints at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_EMPTY_UPCOMING, TYPE_EMPTY_PAST, TYPE_ORDER_UPCOMING, TYPE_ORDER_PAST, TYPE_LOAD_MORE})
    @interface ItemType {
    }

    int TYPE_EMPTY_UPCOMING = 0;
    int TYPE_EMPTY_PAST = 1;
    int TYPE_ORDER_UPCOMING = 2;
    int TYPE_ORDER_PAST = 3;
    int TYPE_LOAD_MORE = 4;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ACTION_NONE, ACTION_CANCEL, ACTION_DETAILS})
    @interface ActionType {
    }

    int ACTION_NONE = 0;
    int ACTION_CANCEL = 1;
    int ACTION_DETAILS = 2;

    @ItemType
    int getType();

    @ActionType
    int getActionType();

    long getOrderId();

    LatLng pickup();

    LatLng destination();

}
