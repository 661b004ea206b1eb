package com.dralelia.client.features.main.model;

/**
 * One row of a list screen: it fills its view, and its type picks the layout and holder.
 */
public interface ListItem<V extends ListItemView> {

    void bind(V view);

    int getType();

    /**
     * Reported to the click listener when the row is tapped.
     */
    int getActionType();
}
