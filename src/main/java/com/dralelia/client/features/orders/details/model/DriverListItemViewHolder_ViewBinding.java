/*
 * Looks up the six driver-row views inside source by id and stores them in the holder's fields,
 * then clears them again on unbind. The binding keeps its target until unbind, which may run only
 * once.
 */
package com.dralelia.client.features.orders.details.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class DriverListItemViewHolder_ViewBinding<T extends DriverListItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public DriverListItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when no view with the id exists or the view has another
        // type, naming the field in the message. A layout missing any of these six ids therefore
        // fails at construction rather than at bind.
        target.driverImage = Utils.findRequiredViewAsType(source, R.id.order_detail_driver_image, "field 'driverImage'", ImageView.class);
        target.driverName = Utils.findRequiredViewAsType(source, R.id.order_detail_driver_name, "field 'driverName'", TextView.class);
        target.rideType = Utils.findRequiredViewAsType(source, R.id.order_detail_ride_type, "field 'rideType'", TextView.class);
        target.carImage = Utils.findRequiredViewAsType(source, R.id.order_detail_car_image, "field 'carImage'", ImageView.class);
        target.carMake = Utils.findRequiredViewAsType(source, R.id.order_detail_car_make, "field 'carMake'", TextView.class);
        target.carModel = Utils.findRequiredViewAsType(source, R.id.order_detail_car_model, "field 'carModel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.driverImage = null;
        target.driverName = null;
        target.rideType = null;
        target.carImage = null;
        target.carMake = null;
        target.carModel = null;

        // Dropping the target last marks this binding as cleared for the check above.
        this.target = null;
    }
}
