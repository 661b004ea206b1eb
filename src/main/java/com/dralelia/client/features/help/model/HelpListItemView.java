/*
 * View of a help row that can display one HelpListItem.
 */
package com.dralelia.client.features.help.model;

public interface HelpListItemView extends HelpItemView {
    void bind(HelpListItem item);
}
