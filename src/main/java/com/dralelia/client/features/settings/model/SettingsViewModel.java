/*
 * Supplies the settings screen's rows as one list per emission.
 */
package com.dralelia.client.features.settings.model;

import java.util.List;

import rx.Observable;

public interface SettingsViewModel {
    Observable<List<SettingsListItem>> getItems();
}
