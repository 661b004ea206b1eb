package com.dralelia.client.features.main.model;

/**
 * What a row's holder is; each kind of row adds its own bind method.
 */
public interface ListItemView {
}
