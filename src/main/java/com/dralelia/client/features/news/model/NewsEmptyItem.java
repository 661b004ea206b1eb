/*
 * Row used when the first page of news is empty. It holds a title and a text and binds itself to
 * its view. Its id is 0, its type is the empty type, and a tap on it reports no action.
 */
package com.dralelia.client.features.news.model;

/**
 * The only row of a news list with no news.
 */
class NewsEmptyItem implements NewsItem<NewsEmptyItemView> {

    private final String title;
    private final String preview;

    NewsEmptyItem(String title, String preview) {
        this.title = title;
        this.preview = preview;
    }

    public String getTitle() {
        return title;
    }

    public String getPreview() {
        return preview;
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public void bind(NewsEmptyItemView view) {
        view.bind(this);
    }

    @ItemType
    @Override
    public int getType() {
        return TYPE_EMPTY;
    }

    @ActionType
    @Override
    public int getActionType() {
        return ACTION_NONE;
    }
}
