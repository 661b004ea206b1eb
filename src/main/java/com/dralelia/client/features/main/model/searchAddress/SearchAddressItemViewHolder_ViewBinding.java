/*
 * Finds the search row's icon, title and description views and assigns them to the holder's
 * fields, then unbind clears those fields again. It must be built from the inflated row view, and
 * unbind may run only once per binder.
 */
package com.dralelia.client.features.main.model.searchAddress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class SearchAddressItemViewHolder_ViewBinding<T extends SearchAddressItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SearchAddressItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.addressIcon = Utils.findRequiredViewAsType(source, R.id.address_icon, "field 'addressIcon'", ImageView.class);
        target.addressTitle = Utils.findRequiredViewAsType(source, R.id.address_title, "field 'addressTitle'", TextView.class);
        target.addressDescription = Utils.findRequiredViewAsType(source, R.id.address_description, "field 'addressDescription'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here with an exception instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.addressIcon = null;
        target.addressTitle = null;
        target.addressDescription = null;

        // Clearing target marks this binder as spent for the check above.
        this.target = null;
    }
}
