/*
 * Binds the past-order row's text and image fields and wires the details button to
 * onClickViewDetails, on top of the bindings the parent class makes. unbind clears these fields
 * and detaches the click listener.
 */
package com.dralelia.client.features.orders.model;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class OrderPastListItemViewHolder_ViewBinding<T extends OrderPastListItemViewHolder> extends
		OrderMapListItemViewHolder_ViewBinding<T> {
	private View detailsView;

	@UiThread
	public OrderPastListItemViewHolder_ViewBinding(final T target, View source) {
		// super runs first, so the parent's bindings are in place before this class adds its own.
		super(target, source);

		target.driver = Utils.findRequiredViewAsType(source, R.id.order_past_driver, "field 'driver'", TextView.class);
		target.car = Utils.findRequiredViewAsType(source, R.id.order_past_driver_car, "field 'car'", TextView.class);
		target.driverImage = Utils.findRequiredViewAsType(source, R.id.order_past_driver_image, "field 'driverImage'", ImageView.class);
		target.date = Utils.findRequiredViewAsType(source, R.id.order_past_date, "field 'date'", TextView.class);
		target.cost = Utils.findRequiredViewAsType(source, R.id.order_past_cost, "field 'cost'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.order_past_view_details, "method 'onClickViewDetails'");
		detailsView = view;
		// ButterKnife's debouncing listener drops taps that arrive while an earlier one is still
		// pending, so a rapid double tap opens details once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickViewDetails();
			}
		});
	}

	@Override
	public void unbind() {
		// The target is captured before super.unbind(), so the fields below are cleared on the
		// same holder whatever the parent does to this.target.
		T target = this.target;
		super.unbind();

		target.driver = null;
		target.car = null;
		target.driverImage = null;
		target.date = null;
		target.cost = null;

		// Removing the listener keeps a late tap on the button from calling into a holder whose
		// views were released.
		detailsView.setOnClickListener(null);
		detailsView = null;
	}
}
