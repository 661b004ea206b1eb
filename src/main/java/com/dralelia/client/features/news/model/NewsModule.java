/*
 * Dependency bindings for the news feature: NewsViewModel resolves to NewsViewModelImpl, and
 * ListItemViewHolderFactory resolves to one shared factory instance that maps each NewsItem type
 * to a layout and a holder constructor. Code that injects the factory can then build a holder for
 * any of the three types without naming concrete holder classes.
 */
package com.dralelia.client.features.news.model;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;
import com.dralelia.client.features.main.model.ListItemViewHolderFactory;
import com.dralelia.client.features.main.model.ListItemViewHolderFactoryImpl;

import toothpick.config.Module;

public class NewsModule extends Module {

    public NewsModule() {

        bind(NewsViewModel.class).to(NewsViewModelImpl.class);

        ListItemViewHolderFactoryImpl<NewsItem, ListItemViewHolder<NewsItem>> newsListItemViewFactory = new ListItemViewHolderFactoryImpl<NewsItem, ListItemViewHolder<NewsItem>>() {
            {
                bind(NewsItem.TYPE_EMPTY, R.layout.view_news_empty,
                        view -> new NewsEmptyItemViewHolder(view));

                bind(NewsItem.TYPE_NEWS, R.layout.view_news_item,
                        view -> new NewsListItemViewHolder(view));

                bind(NewsItem.TYPE_LOAD_MORE, R.layout.view_load_more,
                        view -> new NewsLoadMoreItemViewHolder(view));
            }
        };

        bind(ListItemViewHolderFactory.class).toInstance(newsListItemViewFactory);
    }
}
