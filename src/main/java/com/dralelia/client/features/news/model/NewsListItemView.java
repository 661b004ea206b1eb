/*
 * View contract for a single news row, binding a NewsListItem.
 */
package com.dralelia.client.features.news.model;

interface NewsListItemView extends NewsItemView {

    void bind(NewsListItem item);
}
