/*
 * Row holder for a news entry: date, title and preview text views are bound by id, and bind copies
 * the item's preformatted date string and its title and preview into them without further
 * formatting.
 */
package com.dralelia.client.features.news.model;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;

class NewsListItemViewHolder extends ListItemViewHolder<NewsItem> implements NewsListItemView {

    @BindView(R.id.news_item_date)
    TextView date;

    @BindView(R.id.news_item_title)
    TextView title;

    @BindView(R.id.news_item_preview)
    TextView preview;

    public NewsListItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final NewsListItem item) {

        date.setText(item.getDate());
        title.setText(item.getTitle());
        preview.setText(item.getPreview());
    }
}
