package com.dralelia.client.features.locale.model;

import com.dralelia.api.model.UserSettings;
import com.dralelia.client.service.TaxiClientApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;

/**
 * The languages the app is translated into, with the one the user chose, or else the device's,
 * selected.
 */
public class LocaleViewModelImpl implements LocaleViewModel {

    /**
     * The languages of the app's string resources.
     */
    static final String[] LOCALES = {"en", "ar"};

    private final TaxiClientApi api;

    @Inject
    LocaleViewModelImpl(TaxiClientApi api) {
        this.api = api;
    }

    @Override
    public Observable<List<LocaleItem>> getItems() {
        return Observable.fromCallable(() -> {
            String selected = getSelectedLocale();
            List<LocaleItem> items = new ArrayList<>();
            for (String locale : LOCALES) {
                Locale language = new Locale(locale);
                items.add(new LanguageItem(language.getDisplayLanguage(language), locale, locale.equals(selected)));
            }
            return items;
        });
    }

    /**
     * Never null: without a stored choice it is the device's language.
     */
    @Override
    public String getSelectedLocale() {
        UserSettings settings = api.getUserSettings().toBlocking().first();
        return settings != null && settings.getLocale() != null ? settings.getLocale() : Locale.getDefault().getLanguage();
    }
}
