/*
 * Binds the upcoming row's date, time and estimate fields and wires its cancel button to
 * onClickCancel, after the parent class makes its own bindings. unbind clears these fields and the
 * click listener.
 */
package com.dralelia.client.features.orders.model;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class OrderUpcomingListItemViewHolder_ViewBinding<T extends OrderUpcomingListItemViewHolder> extends
		OrderMapListItemViewHolder_ViewBinding<T> {
	private View cancelView;

	@UiThread
	public OrderUpcomingListItemViewHolder_ViewBinding(final T target, View source) {
		super(target, source);

		target.dateView = Utils.findRequiredViewAsType(source, R.id.order_upcoming_date, "field 'dateView'", TextView.class);
		target.timeView = Utils.findRequiredViewAsType(source, R.id.order_upcoming_time, "field 'timeView'", TextView.class);
		target.estimateView = Utils.findRequiredViewAsType(source, R.id.order_upcoming_estimate, "field 'estimateView'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.order_upcoming_cancel, "method 'onClickCancel'");
		cancelView = view;
		// A debouncing listener, so a quick double tap on cancel calls onClickCancel once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickCancel();
			}
		});
	}

	@Override
	public void unbind() {
		// Captured before super.unbind(), so the fields below are cleared on the same holder.
		T target = this.target;
		super.unbind();

		target.dateView = null;
		target.timeView = null;
		target.estimateView = null;

		// Detaching the listener stops a late tap from reaching an unbound holder.
		cancelView.setOnClickListener(null);
		cancelView = null;
	}
}
