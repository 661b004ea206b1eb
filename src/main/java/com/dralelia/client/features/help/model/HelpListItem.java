/*
 * A help row built in this package through three chained constructors that fill in defaults. bind
 * hands the item to its view, which then reads the getters.
 */
package com.dralelia.client.features.help.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class HelpListItem implements HelpItem<HelpListItemView> {

  private final int action;
  @StringRes private final int titleResId;
  @DrawableRes private final int iconResId;
  private String detail;
  private String url;

  /*package*/ HelpListItem(
      @ActionType int action,
      @StringRes int titleResId,
      @DrawableRes int iconResId
  ) {
    // Detail defaults to the empty string, so the view shows blank text rather than receiving
    // null.
    this(action, titleResId, iconResId, "");
  }

  /*package*/ HelpListItem(
      @ActionType int action,
      @StringRes int titleResId,
      @DrawableRes int iconResId,
      String detail
  ) {
    // URL defaults to null, so getUrl returns null for rows built with three or four arguments.
    this(action, titleResId, iconResId, detail, null);
  }

  /*package*/ HelpListItem(
      @ActionType int action,
      @StringRes int titleResId,
      @DrawableRes int iconResId,
      String detail,
      String url
  ) {
    this.action = action;
    this.titleResId = titleResId;
    this.iconResId = iconResId;
    this.detail = detail;
    this.url = url;
  }

  @Override public String getUrl() {
    return url;
  }

  @StringRes @Override public int getTitleResId() {
    return titleResId;
  }

  @DrawableRes @Override public int getIconResId() {
    return iconResId;
  }

  @Override public String getDetail() {
    return detail;
  }

  /**
   * Double dispatch: the view fills itself from this item's getters.
   */
  @Override public void bind(HelpListItemView view) {
    view.bind(this);
  }

  @ItemType @Override public int getType() {
    // The same type whatever the action, so every help row uses one layout.
    return TYPE_HELP;
  }

  @ActionType @Override public int getActionType() {
    return action;
  }
}
