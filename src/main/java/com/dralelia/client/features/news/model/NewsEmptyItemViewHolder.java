/*
 * Row holder for the empty-list item: the title and description text views are bound by id, and
 * bind copies the item's title and its preview text into them.
 */
package com.dralelia.client.features.news.model;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;

class NewsEmptyItemViewHolder extends ListItemViewHolder<NewsItem> implements NewsEmptyItemView {

    @BindView(R.id.news_empty_title)
    TextView title;

    @BindView(R.id.news_empty_description)
    TextView description;

    NewsEmptyItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewsEmptyItem item) {

        title.setText(item.getTitle());
        description.setText(item.getPreview());
    }
}
