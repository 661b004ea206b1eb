/*
 * Validates the three card fields, then runs the token fetch, card tokenization and payment-method
 * creation as one chain on an io thread, with results handled on the main thread. The submit
 * button stays disabled while the chain runs and is enabled again only on failure, because success
 * closes the screen. A failure is logged and shown in a dialog, which carries HTTP details when
 * the error is an HttpException. The subscription is handed to the base class through bind.
 */
package com.dralelia.client.features.payment.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braintreepayments.cardform.view.CardEditText;
import com.braintreepayments.cardform.view.CvvEditText;
import com.braintreepayments.cardform.view.ExpirationDateEditText;
import com.dralelia.client.R;
import com.dralelia.client.features.dialogs.ErrorDialogFragment;
import com.dralelia.client.features.main.ToolbarContentFragment;
import com.dralelia.client.service.TaxiClientService;

import retrofit2.adapter.rxjava.HttpException;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import standin.BraintreeGateway;

import timber.log.Timber;

/**
 * Card form. A card the form accepts is tokenized with the backend's Braintree client token, the
 * nonce is stored as a payment method, and the screen closes with RESULT_OK.
 */
public class AddPaymentMethodFragment extends ToolbarContentFragment {

    /**
     * Fragment tag under which the failure dialog is shown in the child fragment manager.
     */
    private static final String TAG_ADD_PAYMENT_METHOD_FAILED = "tag_add_payment_method_failed";

    @BindView(R.id.add_payment_card_number)
    CardEditText cardNumberView;
    @BindView(R.id.add_payment_name_on_card)
    EditText nameView;
    @BindView(R.id.add_payment_cvv)
    CvvEditText cvvView;
    @BindView(R.id.add_payment_expiration_date)
    ExpirationDateEditText expirationDateView;
    @BindView(R.id.add_payment_submit)
    Button submit;

    @Override
    protected int getTitleResId() {
        return R.string.add_payment_method_title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_payment_method, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.add_payment_submit)
    void onSubmitClick() {
        // All three fields are validated before any result is checked, so an invalid number does
        // not keep the expiry date and CVV from being validated too.
        cardNumberView.validate();
        expirationDateView.validate();
        cvvView.validate();
        TaxiClientService service = serviceHelper.getService();
        // Without a connected service, or with any invalid field, nothing is sent and the button
        // stays enabled.
        if (service == null || !cardNumberView.isValid() || !expirationDateView.isValid() || !cvvView.isValid()) {
            return;
        }
        // Disabled before the request so repeated taps cannot start a second chain while one is
        // running.
        submit.setEnabled(false);
        // The field values are read here on the main thread, because the chain below runs on an io
        // thread where views must not be touched.
        String cardNumber = cardNumberView.getText().toString();
        String month = expirationDateView.getMonth();
        String year = expirationDateView.getYear();
        String cvv = cvvView.getText().toString();
        // Each step starts only after the previous one emits: the client token feeds tokenize, and
        // the resulting nonce feeds createPaymentMethod.
        bind(service.fetchBraintreeToken()
                .flatMap(token -> BraintreeGateway.tokenize(token, cardNumber, month, year, cvv))
                .flatMap(nonce -> service.createPaymentMethod(nonce, false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // RESULT_OK tells the calling screen that a card was added.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }, error -> {
                    Timber.e(error, "failed to add payment method");
                    submit.setEnabled(true);
                    ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getContext())
                            .title(getString(R.string.add_payment_method_failed))
                            .message(getString(R.string.add_payment_method_failed));
                    // Only HTTP failures add their details; any other error keeps the plain
                    // message.
                    if (error instanceof HttpException) {
                        builder.httpError((HttpException) error);
                    }
                    builder.show(getChildFragmentManager(), TAG_ADD_PAYMENT_METHOD_FAILED);
                }));
    }
}
