/*
 * Toothpick module for the help screen: it binds the help view model to its implementation and
 * supplies a list view holder factory that knows one row type.
 */
package com.dralelia.client.features.help.model;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolderFactory;
import com.dralelia.client.features.main.model.ListItemViewHolderFactoryImpl;

import toothpick.config.Module;

public class HelpModule extends Module {
    public HelpModule() {
        bind(HelpViewModel.class).to(HelpViewModelImpl.class);

        bind(ListItemViewHolderFactory.class)
                .toInstance(new ListItemViewHolderFactoryImpl<HelpItem, HelpListItemViewHolder>() {{
                    bind(HelpItem.TYPE_HELP, R.layout.view_help_item, HelpListItemViewHolder::new);
                }});
    }
}
