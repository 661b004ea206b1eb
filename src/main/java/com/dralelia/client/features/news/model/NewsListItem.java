/*
 * Row item for a single news entry: the constructor copies id, title and preview from the News and
 * formats its date with the supplied DateFormat, so binding only reads strings; it always reports
 * TYPE_NEWS and ACTION_DETAILS.
 */
package com.dralelia.client.features.news.model;

import com.dralelia.api.model.News;

import java.text.DateFormat;

class NewsListItem implements NewsItem<NewsListItemView> {

    private long id;
    private String title;
    private String preview;
    private String date;

    NewsListItem(News news, DateFormat dateFormat) {
        this.id = news.getId();
        this.title = news.getTitle();
        this.preview = news.getPreview();
        // Formatting happens once here; getDate returns this stored string on every bind.
        this.date = dateFormat.format(news.getDate());
    }

    public String getTitle() {
        return title;
    }

    public String getPreview() {
        return preview;
    }

    public String getDate() {
        return date;
    }

    @Override
    public void bind(NewsListItemView view) {

        view.bind(this);
    }

    @Override
    public long getId() {
        return id;
    }

    @ItemType
    @Override
    public int getType() {
        return TYPE_NEWS;
    }

    @ActionType
    @Override
    public int getActionType() {
        return ACTION_DETAILS;
    }
}
