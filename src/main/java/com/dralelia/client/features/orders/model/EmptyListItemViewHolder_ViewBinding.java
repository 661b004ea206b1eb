/*
 * Connects EmptyListItemViewHolder's two TextView fields to views in the row layout, and later
 * releases them. The constructor must run before the holder reads those fields, and unbind may run
 * only once per binding.
 */
package com.dralelia.client.features.orders.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class EmptyListItemViewHolder_ViewBinding<T extends EmptyListItemViewHolder> implements
		Unbinder {
	protected T target;

	@UiThread
	public EmptyListItemViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is absent from the layout or the view is not a
		// TextView, so a layout mismatch fails here rather than at bind time.
		target.titleView = Utils.findRequiredViewAsType(source, R.id.orders_empty_title, "field 'titleView'", TextView.class);
		target.descriptionView = Utils.findRequiredViewAsType(source, R.id.orders_empty_description, "field 'descriptionView'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.titleView = null;
		target.descriptionView = null;

		this.target = null;
	}
}
