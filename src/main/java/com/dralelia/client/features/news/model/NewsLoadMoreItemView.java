/*
 * View contract for the load-more row, binding a NewsLoadMoreItem.
 */
package com.dralelia.client.features.news.model;

interface NewsLoadMoreItemView extends NewsItemView {

    void bind(NewsLoadMoreItem item);
}
