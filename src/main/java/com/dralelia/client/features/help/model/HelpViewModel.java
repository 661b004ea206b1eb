/*
 * Supplies the help screen's rows as an observable list.
 */
package com.dralelia.client.features.help.model;

import java.util.List;

import rx.Observable;

public interface HelpViewModel {
    Observable<List<HelpItem>> getItems();
}
