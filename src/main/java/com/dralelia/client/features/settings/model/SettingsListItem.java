package com.dralelia.client.features.settings.model;

import com.dralelia.client.features.main.model.ListItem;
import com.dralelia.client.features.main.model.ListItemView;

/**
 * A settings row; its type says which setting it is (the keys of SettingsModule).
 */
public interface SettingsListItem<V extends ListItemView> extends ListItem<V> {
    int TYPE_HEADER = 0;
    int TYPE_ACCOUNT_INFO = 1;
    int TYPE_HOME_ADDRESS = 2;
    int TYPE_WORK_ADDRESS = 3;
    int TYPE_PANIC_PHONE = 4;
    int TYPE_ACCOUNT_LINKED = 5;
    int TYPE_LINK_ACCOUNT = 6;
    int TYPE_LOGOUT = 7;
    int TYPE_CHANGE_PASSWORD = 8;
    int TYPE_ACCOUNT_CODE = 9;
}
