/*
 * Plain settings row holding a type, a title and an optional detail. Binding hands the whole item
 * to the view, which reads the title and detail back through the getters. Every instance reports
 * action type zero.
 */
package com.dralelia.client.features.settings.model;

/**
 * A settings row of a title and a detail line.
 */
class SettingsTextItem implements SettingsListItem<SettingsTextItemView> {

    private final int type;
    private final String title;
    private final String detail;

    SettingsTextItem(int type, String title, String detail) {
        this.type = type;
        this.title = title;
        this.detail = detail;
    }

    String getTitle() {
        return title;
    }

    String getDetail() {
        return detail;
    }

    @Override
    public void bind(SettingsTextItemView view) {
        view.bind(this);
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getActionType() {
        return 0;
    }
}
