/*
 * Integer ids for the order states, the same numbers OrderState carries, for code that stores or
 * passes a state as a plain int. The values are distinct and run from 0 to 18 with no gaps.
 */
package com.dralelia.client.model.order;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

interface OrderStateId {
    int INITIAL = 0;
    int SETUP_ORDER = 1;
    int CONFIRM_ORDER = 2;
    int PLACE_ORDER = 3;
    int PLACE_SCHEDULED_ORDER = 4;
    int WAIT_FOR_DRIVERS = 5;
    int NO_DRIVER_FOUND = 6;
    int DRIVER_INCOMING = 7;
    int GOING_TO_DESTINATION = 8;
    int ORDER_FINISHED = 9;
    int LINKED_ORDER = 10;
    int ADJUSTING_CURRENT_ORDER = 11;
    int CANCELLING_CURRENT_ORDER = 12;
    int CANCELED_BY_DRIVER = 13;
    int LINKED_ORDER_FINISHED = 14;
    int CONFIRM_SCHEDULED_ORDER = 15;
    int SUBMIT_SCHEDULED_ORDER = 16;
    int SCHEDULED_ORDER = 17;
    int PLACE_ORDER_RETRY = 18;

    /**
     * Source-only retention means the annotation exists only for lint, which flags an int
     * annotated with it that is not one of these constants. The list is in flow order rather than
     * numeric order, which does not change the check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            INITIAL,
            SETUP_ORDER,
            CONFIRM_ORDER,
            PLACE_ORDER,
            PLACE_ORDER_RETRY,
            PLACE_SCHEDULED_ORDER,
            CONFIRM_SCHEDULED_ORDER,
            SUBMIT_SCHEDULED_ORDER,
            SCHEDULED_ORDER,
            WAIT_FOR_DRIVERS,
            NO_DRIVER_FOUND,
            DRIVER_INCOMING,
            GOING_TO_DESTINATION,
            ORDER_FINISHED,
            LINKED_ORDER,
            LINKED_ORDER_FINISHED,
            ADJUSTING_CURRENT_ORDER,
            CANCELLING_CURRENT_ORDER,
            CANCELED_BY_DRIVER
    })
    public @interface Value {}
}
