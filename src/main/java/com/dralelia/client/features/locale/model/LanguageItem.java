/*
 * One selectable language entry for the locale list, holding its display name, locale code and
 * whether it is the current choice. Binding hands the item itself to the view, which decides how
 * to render it.
 */
package com.dralelia.client.features.locale.model;

class LanguageItem implements LocaleItem<LanguageItemView> {

    private String language;
    private String locale;
    private boolean isSelected;

    LanguageItem(final String language,
                 final String locale,
                 final boolean isSelected) {

        this.language = language;
        this.locale = locale;
        this.isSelected = isSelected;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    String getLanguage() {
        return language;
    }

    @Override
    public String getLocale() {
        return locale;
    }

    @Override
    public void bind(LanguageItemView viewHolder) {
        viewHolder.bind(this);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getActionType() {
        return 0;
    }
}
