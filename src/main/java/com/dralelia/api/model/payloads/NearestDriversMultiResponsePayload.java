package com.dralelia.api.model.payloads;

import com.dralelia.api.model.Driver;

import java.util.HashMap;
import java.util.List;

/**
 * The nearest drivers of each ride type, keyed by ride type id.
 */
public class NearestDriversMultiResponsePayload extends HashMap<Long, List<Driver>> {
}
