/*
 * Sign-up form that checks its fields and passes the entries to the host's Listener. The country
 * list arrives once the service connects. It fills the prefix with the first country's prefix and
 * feeds the list that a tap on the prefix opens. The referral field's visibility follows a boolean
 * resource, and the terms text is a single clickable span that asks the listener to show the
 * terms.
 */
package com.dralelia.client.features.susi.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelia.api.model.CountryItem;
import com.dralelia.client.BaseFragment;
import com.dralelia.client.R;
import com.dralelia.client.widget.DropdownEditView;
import com.dralelia.client.widget.LinkMovementMethod;
import com.dralelia.images.ImageLoader;
import com.dralelia.utils.Utils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The sign-up form: names, the country's dial prefix (picked from the service's country list) and
 * phone, e-mail, password and, where referrals run, a referral code; a link opens the terms.
 */
public class RegisterFragment extends BaseFragment {

    public interface Listener {
        void onRegister(String name, String surname, String prefix, String phone, String email, String password, String referral);

        void onShowTerms();
    }

    @BindView(R.id.register_name) EditText name;
    @BindView(R.id.register_surname) EditText surname;
    @BindView(R.id.register_prefix) EditText prefix;
    @BindView(R.id.register_phone) EditText phone;
    @BindView(R.id.register_email) EditText email;
    @BindView(R.id.register_password) EditText password;
    @BindView(R.id.register_referral) EditText referral;
    @BindView(R.id.register_terms) TextView terms;
    @BindBool(R.bool.config_referral_code_enabled) boolean referralEnabled;

    @Inject
    ImageLoader imageLoader;

    /**
     * Set on attach and cleared on detach; each callback checks it for null.
     */
    private Listener listener;
    private DropdownEditView<String, CountryItem> prefixDropdown;
    /**
     * Stays null until the service sends the country list, so until then a tap on the prefix does
     * nothing.
     */
    private List<CountryItem> countries;

    public static Fragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = Utils.getFragmentListener(this, Listener.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, view);
        referral.setVisibility(referralEnabled ? View.VISIBLE : View.GONE);
        // Row renderer for the prefix dropdown: it reuses a recycled row when one is given and
        // shows the country text and its flag, passing the flag placeholder resource to the image
        // loader.
        prefixDropdown = new DropdownEditView<>(prefix, prefix, (country, item, convertView, parent) -> {
            View row = convertView != null ? convertView : inflater.inflate(R.layout.view_country_item, parent, false);
            ((TextView) row.findViewById(R.id.country_name)).setText(country);
            imageLoader.getImage(row.findViewById(R.id.country_flag), R.drawable.ic_flag_placeholder, item.flagUrl);
            return row;
        });

        // The whole terms string becomes one link, which calls onShowTerms only while a listener
        // is attached.
        SpannableString link = new SpannableString(getString(R.string.register_terms));
        link.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onShowTerms();
                }
            }
        }, 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        terms.setText(link);
        terms.setMovementMethod(new LinkMovementMethod());
        return view;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        bind(serviceHelper.getService().getCountryItemsObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    countries = items;
                    // Only an empty prefix is filled, so a value typed or picked before the list
                    // arrives is kept; an empty list fills nothing.
                    if (prefix.length() == 0 && !items.isEmpty()) {
                        prefix.setText(items.get(0).prefix);
                    }
                }, error -> Timber.e(error, "failed to get countries")));
    }

    @OnClick(R.id.register_prefix)
    void onClickPrefix() {
        if (countries != null) {
            // Each choice reads as name and prefix, for example "Chile +56". The items array keeps
            // the same order, so the picked entry's prefix goes into the field.
            String[] names = new String[countries.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = countries.get(i).countryName + " " + countries.get(i).prefix;
            }
            prefixDropdown.showPopup(names, countries.toArray(new CountryItem[0]),
                    (position, choice, country) -> prefix.setText(country.prefix));
        }
    }

    @OnClick(R.id.register_submit)
    void onClickSubmit() {
        // The non-short-circuit & marks every empty required field at once; the referral is not
        // among them.
        boolean valid = LoginFragment.required(name) & LoginFragment.required(surname) & LoginFragment.required(prefix)
                & LoginFragment.required(phone) & LoginFragment.required(email) & LoginFragment.required(password);
        if (valid && listener != null) {
            // Names, phone and e-mail are trimmed; prefix and password are not. A blank referral,
            // hidden or shown, is sent as null.
            listener.onRegister(name.getText().toString().trim(), surname.getText().toString().trim(),
                    prefix.getText().toString(), phone.getText().toString().trim(), email.getText().toString().trim(),
                    password.getText().toString(), StringUtils.stripToNull(referral.getText().toString()));
        }
    }
}
