/*
 * Holder for the load-more row; bind is empty because the item carries no data to show.
 */
package com.dralelia.client.features.news.model;

import android.view.View;

import com.dralelia.client.features.main.model.ListItemViewHolder;

class NewsLoadMoreItemViewHolder extends ListItemViewHolder<NewsItem> implements NewsLoadMoreItemView {

    NewsLoadMoreItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewsLoadMoreItem item) {
    }
}
