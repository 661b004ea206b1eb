/*
 * Shows an HTML page in a WebView, with subclasses supplying only the body as an Observable.
 * Loading starts either on resume when a service is already present or when the service connects.
 * The body is fetched on an io thread, wrapped in a styled page on the main thread and shown, with
 * the loading view up meanwhile.
 */
package com.dralelia.client.features.help;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelia.client.R;
import com.dralelia.client.features.dialogs.LoadingView;
import com.dralelia.client.features.main.ToolbarContentFragment;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public abstract class HtmlFragment extends ToolbarContentFragment {
  @Inject LoadingView loadingView;
  @BindView(R.id.webview) protected WebView webView;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_html, container, false);
    ButterKnife.bind(this, view);
    // Built-in zoom with hidden display controls gives pinch zoom without on-screen zoom buttons.
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setSupportZoom(true);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.getSettings().setDisplayZoomControls(false);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Without this check, a resume before the service connects would call getHtmlBody with no
    // service; onServiceConnected covers that case.
    if (serviceHelper.getService() != null) {
      loadHtml();
    }
  }

  @Override protected void onServiceConnected() {
    super.onServiceConnected();
    loadHtml();
  }

  private void loadHtml() {
    loadingView.show();
    // The subscription is handed to the base class's bind.
    bind(
        getHtmlBody()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(body -> {
              // Loaded with a base URL, so the page is read as plain UTF-8 text rather than a
              // data URL that a '#' or '%' in it would cut off or garble.
              webView.loadDataWithBaseURL(null, getFullHtml(body), "text/html", "UTF-8", null);
              loadingView.hide();
            }, error -> {
              Timber.e(error, "failed to load html body");
              // The loading view is hidden on failure too, so a failed fetch does not leave it
              // showing; the WebView keeps what it had.
              loadingView.hide();
            })
    );
  }

  private String getFullHtml(String htmlBody) {
    // Applies the font and text colour to every element, and sets paragraph text to 16px.
    String head = "<style>* { font-family: \"Roboto\", sans-serif; color: #333333; } p { font-size: 16px; } </style>";
    return "<html><head>" + head + "</head><body>" + htmlBody + "</body></html>";
  }

  /**
   * Called from loadHtml only when a service is present. The subscription is made on an io thread,
   * and the emitted String is placed between the body tags.
   */
  protected abstract Observable<String> getHtmlBody();
}
