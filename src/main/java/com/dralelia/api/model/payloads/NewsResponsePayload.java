/*
 * A concrete list type for a JSON array of News items.
 */
package com.dralelia.api.model.payloads;

import com.dralelia.api.model.News;

import java.util.ArrayList;

public class NewsResponsePayload extends ArrayList<News> {
    public NewsResponsePayload() {
    }
}
