package com.dralelia.api.model.payloads;

import com.dralelia.api.model.Order;

import java.util.ArrayList;

/**
 * Named list type so Gson can read a JSON array of Order without a TypeToken.
 */
public class OrdersResponsePayload extends ArrayList<Order> {
}
