/*
 * Marker view type for the rows of the help list.
 */
package com.dralelia.client.features.help.model;

import com.dralelia.client.features.main.model.ListItemView;

public interface HelpItemView extends ListItemView {
}
