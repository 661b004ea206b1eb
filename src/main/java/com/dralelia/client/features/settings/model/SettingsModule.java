/*
 * Supplies the settings feature's dependencies to the Toothpick injector: requests for
 * SettingsViewModel get SettingsViewModelImpl, and requests for ListItemViewHolderFactory get one
 * factory object built here. That factory is filled in its own instance initializer by calls that
 * each pair an integer key with a layout resource and a provider that turns an inflated View into
 * a holder for SettingsListItem rows. Keys 0 through 9 are each registered once, and some keys
 * share a layout and holder class.
 */
package com.dralelia.client.features.settings.model;

import android.view.View;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;
import com.dralelia.client.features.main.model.ListItemViewHolderFactory;
import com.dralelia.client.features.main.model.ListItemViewHolderFactoryImpl;
import com.dralelia.client.features.main.model.ViewHolderProvider;

import toothpick.config.Module;

/**
 * All bindings are declared in the constructor, so they are in place as soon as the module is
 * constructed.
 */
public class SettingsModule extends Module {

    public SettingsModule() {
        bind(SettingsViewModel.class).to(SettingsViewModelImpl.class);
        // toInstance hands out this single factory object wherever one is injected, so the
        // registrations below run once, in the double-brace initializer that executes when the
        // anonymous subclass is created.
        bind(ListItemViewHolderFactory.class).toInstance(new ListItemViewHolderFactoryImpl<SettingsListItem, ListItemViewHolder<SettingsListItem>>() {
            {
                bind(0, R.layout.view_settings_header,
                        new ViewHolderProvider() {
                            @Override
                            public ListItemViewHolder call(View view) {
                                return new HeaderListItemViewHolder(view);
                            }
                        });
                bind(1, R.layout.view_settings_account_info,
                        new ViewHolderProvider() {
                            @Override
                            public ListItemViewHolder call(View view) {
                                return new AccountInfoListItemViewHolder(view);
                            }
                        });
                // Keys 3 and 2 use the same address layout and AddressListItemViewHolder, so a
                // change to that layout or holder affects both kinds of row.
                bind(3, R.layout.view_user_address,
                        new ViewHolderProvider() {
                            @Override
                            public ListItemViewHolder call(View view) {
                                return new AddressListItemViewHolder(view);
                            }
                        });
                bind(2, R.layout.view_user_address,
                        new ViewHolderProvider() {
                            @Override
                            public ListItemViewHolder call(View view) {
                                return new AddressListItemViewHolder(view);
                            }
                        });
                bind(4, R.layout.view_settings_panic_phone,
                        new ViewHolderProvider() {
                            @Override
                            public ListItemViewHolder call(View view) {
                                return new PanicPhoneListItemViewHolder(view);
                            }
                        });
                bind(7, R.layout.view_settings_logout,
                        new ViewHolderProvider() {
                            @Override
                            public ListItemViewHolder call(View view) {
                                return new LogoutListItemViewHolder(view);
                            }
                        });
                // Keys 6 and 9 likewise share the link-account layout and
                // LinkAccountListItemViewHolder, while key 5 has a layout and holder of its own.
                bind(6, R.layout.view_settings_link_account,
                        new ViewHolderProvider() {
                            @Override
                            public ListItemViewHolder call(View view) {
                                return new LinkAccountListItemViewHolder(view);
                            }
                        });
                bind(9, R.layout.view_settings_link_account,
                        new ViewHolderProvider() {
                            @Override
                            public ListItemViewHolder call(View view) {
                                return new LinkAccountListItemViewHolder(view);
                            }
                        });
                bind(5, R.layout.view_settings_account_linked,
                        new ViewHolderProvider() {
                            @Override
                            public ListItemViewHolder call(View view) {
                                return new AccountLinkedListItemViewHolder(view);
                            }
                        });
                // A new settings row type needs a key not used in this initializer, since 0 to 9
                // are all taken, plus its layout and holder registered here.
                bind(8, R.layout.view_settings_change_password,
                        new ViewHolderProvider() {
                            @Override
                            public ListItemViewHolder call(View view) {
                                return new ChangePasswordItemViewHolder(view);
                            }
                        });
            }
        });
    }
}
