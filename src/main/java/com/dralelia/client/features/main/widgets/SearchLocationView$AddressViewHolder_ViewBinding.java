/*
 * Binds the two TextViews of one suggestion row, found by the platform ids text1 and text2, into
 * an AddressViewHolder's fields, and clears them on unbind. Binding fails at once if either view
 * is missing or has another type.
 */
package com.dralelia.client.features.main.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchLocationView$AddressViewHolder_ViewBinding<T extends SearchLocationView.AddressViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SearchLocationView$AddressViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.addressName = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'addressName'", TextView.class);
        target.addressDescription = Utils.findRequiredViewAsType(source, android.R.id.text2, "field 'addressDescription'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works once: after it sets target to null, a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.addressName = null;
        target.addressDescription = null;

        this.target = null;
    }
}
