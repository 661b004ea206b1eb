/*
 * Base view contract that accepts any news item for binding.
 */
package com.dralelia.client.features.news.model;

import com.dralelia.client.features.main.model.ListItemView;

public interface NewsItemView extends ListItemView {

    void bind(NewsItem item);
}
