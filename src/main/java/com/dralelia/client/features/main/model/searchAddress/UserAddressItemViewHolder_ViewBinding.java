/*
 * Finds the user address row's icon, action button, name and value views, casts them into the
 * holder's fields, and routes clicks on the action button to onActionClick. The binder keeps its
 * own reference to the button so that unbind can remove the click listener as well as null the
 * fields. unbind may run only once, and a second call throws. Missing ids or wrong view types fail
 * in the constructor with an exception that names the field.
 */
package com.dralelia.client.features.main.model.searchAddress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class UserAddressItemViewHolder_ViewBinding<T extends UserAddressItemViewHolder> implements Unbinder {
    protected T target;

    private View addressActionView;

    @UiThread
    public UserAddressItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.addressIcon = Utils.findRequiredViewAsType(source, R.id.address_icon, "field 'addressIcon'", ImageView.class);
        View view;
        // The view is fetched uncast first so that the same View can be cast into the field and
        // also keep the click listener.
        view = Utils.findRequiredView(source, R.id.address_action, "field 'addressAction' and method 'onActionClick'");
        target.addressAction = Utils.castView(view, R.id.address_action, "field 'addressAction'", ImageButton.class);
        addressActionView = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
        // reaches onActionClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onActionClick();
            }
        });
        target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TextView.class);
        target.addressValue = Utils.findRequiredViewAsType(source, R.id.address_value, "field 'addressValue'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // This guards against a second unbind in the same way as the search row binder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.addressIcon = null;
        target.addressAction = null;
        target.addressName = null;
        target.addressValue = null;

        // Removing the listener drops the anonymous listener's reference to the holder before the
        // binder forgets the button.
        addressActionView.setOnClickListener(null);
        addressActionView = null;

        this.target = null;
    }
}
