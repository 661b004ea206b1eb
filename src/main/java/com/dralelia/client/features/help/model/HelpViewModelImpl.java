/*
 * Builds the fixed list of help rows on each getItems call and emits it as a single value. Most
 * labels and values come from resources; the customer-care row takes its phone number from the
 * order context's city when one is set, and the version row shows the build's version name.
 */
package com.dralelia.client.features.help.model;

import android.content.Context;

import com.dralelia.client.BuildConfig;
import com.dralelia.client.R;
import com.dralelia.client.model.order.OrderContext;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;

/**
 * The help rows: from resources, the city's phone number and the app version.
 */
public class HelpViewModelImpl implements HelpViewModel {

    private final Context context;
    /**
     * Read only inside getItems, so the phone number reflects the context as it is at that call.
     */
    private final OrderContext orderContext;

    @Inject
    HelpViewModelImpl(Context context, OrderContext orderContext) {
        this.context = context;
        this.orderContext = orderContext;
    }

    @Override
    public Observable<List<HelpItem>> getItems() {
        // Falls back to the resource number when there are no city details or their phone is null,
        // empty or whitespace; for example, a tel of " " gives the resource number.
        String phone = orderContext.getCityDetails() != null && StringUtils.isNotBlank(orderContext.getCityDetails().getTel())
                ? orderContext.getCityDetails().getTel() : context.getString(R.string.help_customer_care_phone);
        // The order of this list is the order of the rows on screen; the terms and legal rows
        // carry no extra data because HelpFragment picks their text by handle.
        return Observable.just(Arrays.<HelpItem>asList(
                new HelpListItem(HelpItem.ACTION_FEEDBACK, R.string.help_feedback, R.drawable.ic_help_feedback),
                new HelpListItem(HelpItem.ACTION_CALL_CUSTOMER_CARE, R.string.help_call_customer_care, R.drawable.ic_help_call, phone),
                new HelpListItem(HelpItem.ACTION_EMAIL_US, R.string.help_email_us, R.drawable.ic_help_email,
                        context.getString(R.string.help_email)),
                new HelpListItem(HelpItem.ACTION_OPEN_URL, R.string.help_website, R.drawable.ic_help_link,
                        context.getString(R.string.base_url), context.getString(R.string.base_url)),
                new HelpListItem(HelpItem.ACTION_TERMS, R.string.help_terms_and_conditions, R.drawable.ic_help_document),
                new HelpListItem(HelpItem.ACTION_LEGAL, R.string.help_legal, R.drawable.ic_help_document),
                new HelpListItem(HelpItem.ACTION_LANGUAGE, R.string.language_title, R.drawable.ic_help_language),
                new HelpListItem(HelpItem.ACTION_SEND_LOGS, R.string.help_send_logs, R.drawable.ic_help_email),
                new HelpListItem(HelpItem.ACTION_APP_VERSION, R.string.help_app_version, R.drawable.ic_help_info,
                        BuildConfig.VERSION_NAME)));
    }
}
