/*
 * Common contract for rows in the news list: each item reports its row type, which NewsModule maps
 * to a layout and holder, its click action and an id, and binds itself to a matching view type V.
 */
package com.dralelia.client.features.news.model;

import android.support.annotation.IntDef;

import com.dralelia.client.features.main.model.ListItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface NewsItem<V extends NewsItemView> extends ListItem<V> {

    @IntDef({TYPE_EMPTY, TYPE_NEWS, TYPE_LOAD_MORE})
    @Retention(RetentionPolicy.SOURCE)
    @interface ItemType {
    }

    int TYPE_EMPTY = 0;
    int TYPE_NEWS = 1;
    int TYPE_LOAD_MORE = 2;

    @IntDef({ACTION_NONE, ACTION_DETAILS})
    @Retention(RetentionPolicy.SOURCE)
    @interface ActionType {
    }

    int ACTION_NONE = 0;
    int ACTION_DETAILS = 1;

    @ItemType
    @Override
    int getType();

    @ActionType
    @Override
    int getActionType();

    long getId();
}
