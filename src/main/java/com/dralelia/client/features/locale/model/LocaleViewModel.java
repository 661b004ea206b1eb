/*
 * Contract the locale screen reads: a stream of list items and the chosen locale string.
 */
package com.dralelia.client.features.locale.model;

import java.util.List;

import rx.Observable;

public interface LocaleViewModel {

    Observable<List<LocaleItem>> getItems();

    String getSelectedLocale();

}
