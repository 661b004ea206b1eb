/*
 * View contract for an empty-list row, which binds a NewsEmptyItem.
 */
package com.dralelia.client.features.news.model;

interface NewsEmptyItemView extends NewsItemView {

    void bind(NewsEmptyItem item);
}
