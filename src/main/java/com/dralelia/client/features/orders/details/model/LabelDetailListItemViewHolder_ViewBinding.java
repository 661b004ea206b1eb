/*
 * Finds the label and detail text views by id inside source, stores them on the holder, and sets
 * them to null on unbind.
 */
package com.dralelia.client.features.orders.details.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class LabelDetailListItemViewHolder_ViewBinding<T extends LabelDetailListItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public LabelDetailListItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing or wrongly typed view for either id throws here, with the field name in the
        // message.
        target.label = Utils.findRequiredViewAsType(source, R.id.order_detail_text1, "field 'label'", TextView.class);
        target.detail = Utils.findRequiredViewAsType(source, R.id.order_detail_text2, "field 'detail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which throws because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.label = null;
        target.detail = null;

        this.target = null;
    }
}
