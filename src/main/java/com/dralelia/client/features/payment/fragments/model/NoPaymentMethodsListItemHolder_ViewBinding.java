/*
 * Assigns the empty-state holder's title and description views, found in source by id, and clears
 * them again in unbind.
 */
package com.dralelia.client.features.payment.fragments.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class NoPaymentMethodsListItemHolder_ViewBinding<T extends NoPaymentMethodsListItemHolder> implements Unbinder {
    protected T target;

    @UiThread
    public NoPaymentMethodsListItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view is not a TextView; the
        // quoted text names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.payment_methods_empty_title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.payment_methods_empty_description, "field 'description'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.description = null;

        this.target = null;
    }
}
