/*
 * Describes a row in the help list: title and icon resources, detail text, an optional URL, and an
 * action code that says what a tap does. Every row shares the single view type TYPE_HELP.
 */
package com.dralelia.client.features.help.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.StringRes;

import com.dralelia.client.features.main.model.ListItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface HelpItem<V extends HelpItemView> extends ListItem<V> {
  /**
   * Source retention only: these sets let lint check values at compile time and leave nothing at
   * runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({TYPE_HELP})
  @interface ItemType {
  }

  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
      // The set is listed alphabetically, not by value.
      ACTION_APP_VERSION,           // 5
      ACTION_CALL_CUSTOMER_CARE,    // 2
      ACTION_EMAIL_US,              // 7
      ACTION_FEEDBACK,              // 1
      ACTION_LANGUAGE,              // 4
      ACTION_LEGAL,                 // 3
      ACTION_OPEN_URL,                // 9
      ACTION_SEND_LOGS,             // 10
      ACTION_SOCIAL_LINKS,          // 8
      ACTION_TERMS,                 // 6
      ACTION_TUTORIAL               // 0
  })
  @interface ActionType {
  }

  /**
   * TYPE_HELP and ACTION_TUTORIAL are both 0, but they belong to separate sets, so they do not
   * conflict.
   */
  int TYPE_HELP = 0;
  /**
   * Action codes run from 0 to 10 with no gaps or repeats, and a new action needs a value here and
   * an entry in ActionType.
   */
  int ACTION_TUTORIAL = 0;
  int ACTION_FEEDBACK = 1;
  int ACTION_CALL_CUSTOMER_CARE = 2;
  int ACTION_LEGAL = 3;
  int ACTION_LANGUAGE = 4;
  int ACTION_APP_VERSION = 5;
  int ACTION_TERMS = 6;
  int ACTION_EMAIL_US = 7;
  int ACTION_SOCIAL_LINKS = 8;
  int ACTION_OPEN_URL = 9;
  int ACTION_SEND_LOGS = 10;

  @StringRes int getTitleResId();

  @DrawableRes int getIconResId();

  String getDetail();

  @Override
  @ItemType int getType();

  @Override
  @ActionType int getActionType();

  /**
   * Null unless the item was made with a URL.
   */
  String getUrl();
}
