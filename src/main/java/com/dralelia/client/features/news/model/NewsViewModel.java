/*
 * Supplies news item pages from a position, the loading state, and the load-more row.
 */
package com.dralelia.client.features.news.model;

import java.util.List;

import rx.Observable;

public interface NewsViewModel {

    Observable<List<NewsItem>> getNews(int fromPosition, int pageSize);

    Observable<Boolean> isLoadingObservable();

    NewsItem getLoadMoreItem();
}
