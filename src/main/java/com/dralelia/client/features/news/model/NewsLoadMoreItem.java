/*
 * Trailing load-more row: it carries no data, so getId returns 0 for every instance, and it
 * reports no click action.
 */
package com.dralelia.client.features.news.model;

class NewsLoadMoreItem implements NewsItem<NewsLoadMoreItemView> {

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public void bind(NewsLoadMoreItemView view) {
        view.bind(this);
    }

    @ItemType
    @Override
    public int getType() {
        return TYPE_LOAD_MORE;
    }

    @ActionType
    @Override
    public int getActionType() {
        return ACTION_NONE;
    }
}
