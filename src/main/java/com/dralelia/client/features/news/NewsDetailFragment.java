/*
 * Shows one news entry as HTML. The Observable from getHtmlBody fetches the entry whose id args
 * stored in the fragment arguments. The News overload then joins an h1 title, added only when the
 * title is not blank, with the stripped details, and rewrites relative image sources against the
 * base URL resource.
 */
package com.dralelia.client.features.news;

import android.os.Bundle;

import com.dralelia.api.model.News;
import com.dralelia.client.R;
import com.dralelia.client.features.help.HtmlFragment;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;

public class NewsDetailFragment extends HtmlFragment {

    private static final String ARG_NEWS_ID = "arg_news_id";

    public static Bundle args(long newsId) {
        Bundle arguments = new Bundle();
        arguments.putLong(ARG_NEWS_ID, newsId);
        return arguments;
    }

    @Override
    protected Observable<String> getHtmlBody() {
        return serviceHelper.getService()
                .getNewsById(getArguments().getLong(ARG_NEWS_ID))
                .map(news -> getHtmlBody(news));
    }

    final String getHtmlBody(News news) {
        String body = "";
        String title = StringUtils.trimToEmpty(news.getTitle());
        if (StringUtils.isNotBlank(title)) {
            body += "<h1>" + title + "</h1>";
        }
        body += StringUtils.stripToEmpty(news.getDetails());
        return fixImageUrls(body);
    }

    private String fixImageUrls(String body) {
        // For example, with base URL B, src="..//img/a.png" becomes src="B/img/a.png"; the lazy
        // group ends at the first closing quote, so each src attribute is rewritten separately.
        final String baseUrl = getString(R.string.base_url);
        // rewrite image sources starting with "../" or "..//" to absolute URLs on the base URL
        return body.replaceAll("src=\"(\\.\\.//?)(.+?)\"", "src=\"" + baseUrl + "/$2\"");
    }

    @Override
    protected int getTitleResId() {
        return R.string.nav_notifications;
    }
}
