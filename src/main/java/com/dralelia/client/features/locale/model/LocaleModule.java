/*
 * Toothpick configuration for the locale screen. It maps LocaleViewModel to LocaleViewModelImpl
 * and supplies one shared view holder factory whose only row type, 0, inflates the language item
 * layout into a LanguageItemViewHolder.
 */
package com.dralelia.client.features.locale.model;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;
import com.dralelia.client.features.main.model.ListItemViewHolderFactory;
import com.dralelia.client.features.main.model.ListItemViewHolderFactoryImpl;

import toothpick.config.Module;

public class LocaleModule extends Module {

    public LocaleModule() {
        bind(LocaleViewModel.class)
                .to(LocaleViewModelImpl.class);

        bind(ListItemViewHolderFactory.class)
                .toInstance(new ListItemViewHolderFactoryImpl<LocaleItem, ListItemViewHolder<LocaleItem>>() {
                    {
                        // This instance initializer registers only type 0, the value
                        // LanguageItem.getType() returns.
                        bind(0, R.layout.view_select_language_item,
                                LanguageItemViewHolder::new);
                    }
                });
    }
}
