/*
 * Connects an AddPaymentMethodFragment to its inflated views: the constructor looks up the card
 * form fields and the submit button in source by id, stores them on the target, and wires submit
 * clicks to onSubmitClick. unbind reverses this and may be called at most once per binding.
 */
package com.dralelia.client.features.payment.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braintreepayments.cardform.view.CardEditText;
import com.braintreepayments.cardform.view.CvvEditText;
import com.braintreepayments.cardform.view.ExpirationDateEditText;
import com.dralelia.client.R;

public class AddPaymentMethodFragment_ViewBinding<T extends AddPaymentMethodFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.submit so unbind can still detach the click listener after the
     * target's fields are cleared.
     */
    private View submitView;

    @UiThread
    public AddPaymentMethodFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.cardNumberView = Utils.findRequiredViewAsType(source, R.id.add_payment_card_number, "field 'cardNumberView'", CardEditText.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.add_payment_name_on_card, "field 'nameView'", EditText.class);
        target.cvvView = Utils.findRequiredViewAsType(source, R.id.add_payment_cvv, "field 'cvvView'", CvvEditText.class);
        target.expirationDateView = Utils.findRequiredViewAsType(source, R.id.add_payment_expiration_date, "field 'expirationDateView'", ExpirationDateEditText.class);
        // The submit view is looked up once and reused for both the field cast and the click
        // listener; the message names both uses for the error raised if the id is missing.
        View view = Utils.findRequiredView(source, R.id.add_payment_submit, "field 'submit' and method 'onSubmitClick'");
        target.submit = Utils.castView(view, R.id.add_payment_submit, "field 'submit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cardNumberView = null;
        target.nameView = null;
        target.cvvView = null;
        target.expirationDateView = null;
        target.submit = null;

        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
