/*
 * A concrete list type for a JSON array of saved payment methods.
 */
package com.dralelia.api.model.payloads;

import java.util.ArrayList;

public class BraintreePaymentMethodsPayload extends ArrayList<BraintreePaymentMethod> {
}
