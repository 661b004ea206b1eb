/*
 * Fetches pages of news from the api, maps each page to list rows dated with the short date
 * format, and reports loading through a flag that starts false. The flag turns true when a page
 * request is subscribed and false when it completes or fails, so a screen can show a load-more row
 * meanwhile.
 */
package com.dralelia.client.features.news.model;

import android.content.Context;

import com.dralelia.api.model.News;
import com.dralelia.client.R;
import com.dralelia.client.service.TaxiClientApi;
import com.dralelia.utils.Utils;

import java.text.DateFormat;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import toothpick.Lazy;

public class NewsViewModelImpl implements NewsViewModel {

    private final Lazy<TaxiClientApi> api;
    private final Context context;
    private final DateFormat dateFormat;
    /**
     * Replays its last value to new subscribers, so a screen that starts in the middle of a load
     * still sees true.
     */
    private final BehaviorSubject<Boolean> loadingSubject = BehaviorSubject.create(false);

    /**
     * The api is taken lazily: the screen's service connects after this is made.
     */
    @Inject
    NewsViewModelImpl(Lazy<TaxiClientApi> api, Context context, @Named("date_format_short") DateFormat dateFormat) {
        this.api = api;
        this.context = context;
        this.dateFormat = dateFormat;
    }

    /**
     * A first page with no news gives the empty row alone.
     */
    @Override
    public Observable<List<NewsItem>> getNews(int fromPosition, int pageSize) {
        // On later pages an empty result does not get the empty row; it goes through toList like
        // any other page.
        return api.get().getNews(fromPosition, pageSize)
                .map(news -> (news == null || news.isEmpty()) && fromPosition == 0
                        ? Collections.<NewsItem>singletonList(new NewsEmptyItem(context.getString(R.string.news_empty_title),
                                context.getString(R.string.news_empty_description)))
                        : Utils.<News, NewsItem>toList(news, item -> new NewsListItem(item, dateFormat)))
                .doOnSubscribe(() -> loadingSubject.onNext(true))
                .doOnTerminate(() -> loadingSubject.onNext(false));
    }

    @Override
    public Observable<Boolean> isLoadingObservable() {
        return loadingSubject.asObservable();
    }

    @Override
    public NewsItem getLoadMoreItem() {
        return new NewsLoadMoreItem();
    }
}
