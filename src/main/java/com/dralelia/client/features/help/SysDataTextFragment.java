/*
 * Shows a server-held text, such as the legal or terms page, chosen by a handle that is passed in
 * the arguments with the toolbar title.
 */
package com.dralelia.client.features.help;

import android.os.Bundle;

import rx.Observable;

public class SysDataTextFragment extends HtmlFragment {
  public static final String HANDLE_LEGAL = "legal";
  public static final String HANDLE_TERMS = "terms";

  private static final String ARG_TEXT_HANDLE = "arg_handle";
  private static final String ARG_TITLE = "arg_title";

  /**
   * Builds the arguments that getHtmlBody and getTitle read; for example, getArgs(HANDLE_TERMS,
   * title) fetches the "terms" text.
   */
  public static Bundle getArgs(String textHandle, String title) {
    Bundle args = new Bundle();
    args.putString(ARG_TEXT_HANDLE, textHandle);
    args.putString(ARG_TITLE, title);
    return args;
  }

  @Override protected Observable<String> getHtmlBody() {
    // Needs arguments from getArgs; if the handle key is absent, getString gives null and that is
    // passed on.
    return serviceHelper.getService().getSysDataText(getArguments().getString(ARG_TEXT_HANDLE))
        .map(t -> t.getContent());
  }

  @Override protected CharSequence getTitle() {
    return getArguments().getString(ARG_TITLE);
  }
}
