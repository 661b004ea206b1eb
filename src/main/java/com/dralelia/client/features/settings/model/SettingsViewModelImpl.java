/*
 * Builds the settings rows by zipping the profile call with the saved-address call and laying the
 * results out in a fixed order of headed sections. The api is only resolved when getItems runs,
 * and resource texts come from the injected context.
 */
package com.dralelia.client.features.settings.model;

import android.content.Context;

import com.dralelia.api.model.Profile;
import com.dralelia.api.model.UserAddress;
import com.dralelia.client.R;
import com.dralelia.client.service.TaxiClientApi;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import toothpick.Lazy;

public class SettingsViewModelImpl implements SettingsViewModel {

    private final Lazy<TaxiClientApi> api;
    private final Context context;

    /**
     * The api is taken lazily: the screen's service connects after this is made.
     */
    @Inject
    SettingsViewModelImpl(Lazy<TaxiClientApi> api, Context context) {
        this.api = api;
        this.context = context;
    }

    @Override
    public Observable<List<SettingsListItem>> getItems() {
        // zip waits for one profile and one address list and pairs them; if either call fails, the
        // result fails and no rows are built.
        return Observable.zip(api.get().getProfile(), api.get().getUserAddresses(), this::items);
    }

    private List<SettingsListItem> items(Profile profile, List<UserAddress> addresses) {
        List<SettingsListItem> items = new ArrayList<>();
        items.add(text(SettingsListItem.TYPE_HEADER, R.string.settings_account, null));
        // Blank name parts become empty: a name "Ana" with no surname gives "Ana " with a trailing
        // space. The detail puts e-mail and phone on two lines.
        items.add(new SettingsTextItem(SettingsListItem.TYPE_ACCOUNT_INFO,
                StringUtils.joinWith(" ", StringUtils.stripToEmpty(profile.getName()), StringUtils.stripToEmpty(profile.getSurname())),
                StringUtils.stripToEmpty(profile.getEmail()) + "\n" + StringUtils.stripToEmpty(profile.getPhone())));
        items.add(text(SettingsListItem.TYPE_HEADER, R.string.settings_places, null));
        // One row per saved address, in the order the service returns them; an empty list leaves
        // the places header with no rows under it.
        for (UserAddress address : addresses) {
            items.add(new AddressListItem(address));
        }
        items.add(text(SettingsListItem.TYPE_HEADER, R.string.settings_safety, null));
        // A blank or missing number shows the not-set text instead.
        items.add(text(SettingsListItem.TYPE_PANIC_PHONE, R.string.settings_panic_phone,
                StringUtils.defaultIfBlank(profile.getPanicPhoneNumber(), context.getString(R.string.settings_not_set))));
        // The family section appears only when the boolean resource enables it. A present parent
        // gives the unlink row, otherwise a link row is shown, and the account code row follows
        // either way.
        if (context.getResources().getBoolean(R.bool.config_linked_account_enabled)) {
            items.add(text(SettingsListItem.TYPE_HEADER, R.string.settings_family, null));
            if (profile.getParent() != null) {
                items.add(text(SettingsListItem.TYPE_ACCOUNT_LINKED, R.string.settings_account_linked,
                        profile.getParent().getFullName()));
            } else {
                items.add(text(SettingsListItem.TYPE_LINK_ACCOUNT, R.string.settings_link_account, null));
            }
            items.add(text(SettingsListItem.TYPE_ACCOUNT_CODE, R.string.settings_account_code, profile.getAccountCode()));
        }
        // Password and logout come last, with no header of their own.
        items.add(text(SettingsListItem.TYPE_CHANGE_PASSWORD, R.string.settings_change_password, null));
        items.add(text(SettingsListItem.TYPE_LOGOUT, R.string.settings_logout, null));
        return items;
    }

    private SettingsListItem text(int type, int title, String detail) {
        return new SettingsTextItem(type, context.getString(title), detail);
    }
}
