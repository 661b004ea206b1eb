package com.dralelia.api.model.payloads;

import com.dralelia.api.model.Driver;

import java.util.HashMap;

/**
 * The nearest driver of each ride type, keyed by ride type id.
 */
public class NearestDriversResponsePayload extends HashMap<Long, Driver> {
}
