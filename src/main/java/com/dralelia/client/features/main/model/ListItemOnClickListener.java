/*
 * Receives a tapped row's position, its item and the action type the row reported.
 */
package com.dralelia.client.features.main.model;

public interface ListItemOnClickListener<T> {
    void onClick(int position, T item, int actionType);
}
