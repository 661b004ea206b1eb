/*
 * Maps message type strings to enum constants, with UNKNOWN as the catch-all. Each constant keeps
 * its wire string in type, and fromType scans the constants in declaration order. Some names
 * differ from their strings: CHANGE_PASSWORD is client_change_password and
 * CLIENT_NOT_PRESENT_NOTIFY is not_present_notify.
 */
package com.dralelia.api.model.payloads;

import org.apache.commons.lang3.StringUtils;

public enum PayloadType {
    INIT("init"),
    ORDER_GET("order_get"),
    PICKED_UP("picked_up"),
    NEAREST_DRIVERS("nearest_drivers"),
    CHAT_MESSAGE_SEND("chat_message_send"),
    DRIVER_OFFER("driver_offer"),
    POSITION_UPDATE("position_update"),
    PLACE_ORDER("place_order"),
    NEW_ORDER("new_order"),
    DROPPED("dropped"),

    BRAINTREE_INITIAL_TOKEN("braintree_initial_token"),
    BRAINTREE_CREATE_PAYMENT_METHOD("braintree_create_payment_method"),
    BRAINTREE_DELETE_PAYMENT_METHOD("braintree_delete_payment_method"),
    BRAINTREE_PAYMENT_METHODS_LIST("braintree_payment_methods_list"),
    BRAINTREE_SET_PAYMENT_METHOD_DEFAULT("braintree_set_payment_method_default"),

    ORDERS_GET_ALL("orders_get_all"),
    SCHEDULED_ORDERS_GET_ALL("scheduled_orders_get_all"),
    PROMO_CODE_VALID("promo_code_valid"),
    PANIC_BUTTON_REQUEST("panic_button_request"),
    USER_FEEDBACK("user_feedback"),
    CHANGE_PASSWORD("client_change_password"),
    UPDATE_ORDER_MEMO("update_order_memo"),
    SURGE_CHECK("surge_check"),
    NEWS_GET("news_get"),
    CLIENT_UNLINK_PARENT_ACCOUNT("client_unlink_parent_account"),

    ACCOUNT_BANNED("account_banned"),
    TOKEN_EXPIRED("token_expired"),
    DRIVER_FOUND("driver_found"),
    NO_DRIVERS_FOUND("no_drivers_found"),
    POSITION_UPDATE_NOTIFY("position_update_notify"),
    ORDER_CANCELED("order_canceled"),
    PICKED_UP_NOTIFY("picked_up_notify"),
    DROPPED_NOTIFY("dropped_notify"),
    CHAT_MESSAGE_RECEIVE("chat_message_receive"),
    BUZZ_MESSAGE("buzz_message"),
    CALL_REQUEST_RECEIVE("call_request_receive"),
    CLIENT_NOT_PRESENT_NOTIFY("not_present_notify"),
    DRIVER_CANCEL_ORDER("driver_cancel_order"),
    ORDER_PLACED("order_placed"),
    ORDER_PICTURE("order_picture"),
    CLIENT_CANCEL_ORDER("client_cancel_order"),
    SCHEDULED_ORDER_CANCEL("scheduled_order_cancel"),
    UNKNOWN("unknown");

    /**
     * The exact wire string that fromType compares against, case-sensitive.
     */
    public final String type;

    PayloadType(String type) {
        this.type = type;
    }

    /**
     * Returns the first constant whose string equals search, or UNKNOWN if none does.
     * StringUtils.equals handles null, so null gives UNKNOWN. The string "unknown" also gives
     * UNKNOWN. For example, "surge_check" gives SURGE_CHECK, while "Surge_Check" gives UNKNOWN.
     */
    public static PayloadType fromType(String search) {
        for (PayloadType type : values()) {
            if (StringUtils.equals(search, type.type)) {
                return type;
            }
        }
        return UNKNOWN;
    }

}
