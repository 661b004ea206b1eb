/*
 * Toothpick module for the search-location screen. It binds the view model interface to its
 * implementation and supplies one view-holder factory instance that maps item types to row layouts
 * and holder constructors.
 */
package com.dralelia.client.features.main.model.searchAddress;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItem;
import com.dralelia.client.features.main.model.ListItemViewHolder;
import com.dralelia.client.features.main.model.ListItemViewHolderFactory;
import com.dralelia.client.features.main.model.ListItemViewHolderFactoryImpl;

import toothpick.config.Module;

public class SearchLocationModule extends Module {
    public SearchLocationModule() {
        //viewmodel
        bind(SearchLocationViewModel.class).to(SearchLocationViewModelImpl.class);

        //view holder factory
        bind(ListItemViewHolderFactory.class).toInstance(new ListItemViewHolderFactoryImpl<ListItem, ListItemViewHolder<ListItem>>() {{
            // Types 1 and 2, which UserAddressItem sets for work and other saved addresses, share
            // one layout and holder. Type 0 is the type SearchAddressItem reports.
            bind(1, R.layout.view_user_address, UserAddressItemViewHolder::new);
            bind(2, R.layout.view_user_address, UserAddressItemViewHolder::new);
            bind(0, R.layout.view_user_search_address, SearchAddressItemViewHolder::new);
        }});
    }

}
