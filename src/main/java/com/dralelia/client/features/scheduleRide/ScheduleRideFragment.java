/*
 * Keeps the chosen pickup time in a Calendar owned by the fragment and reads the pickup,
 * destination and ride type from the shared order context. All fields are redrawn through update
 * on resume, on each context change and after each picker. Address search runs as a child fragment
 * on the child back stack: the chosen address goes to the view model and the search is popped, and
 * back closes an open search before leaving. Submit hands the time to the view model, sends the
 * confirm event and finishes the activity with RESULT_OK.
 */
package com.dralelia.client.features.scheduleRide;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.location.Address;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelia.api.model.RideType;
import com.dralelia.client.R;
import com.dralelia.client.features.main.ToolbarContentFragment;
import com.dralelia.client.features.main.fragments.SearchLocationFragment;
import com.dralelia.client.features.main.fragments.SearchLocationFragmentListener;
import com.dralelia.client.model.order.OrderContext;
import com.dralelia.client.model.order.OrderEvent;
import com.dralelia.utils.Utils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Plans a ride for later: date, time, pickup, destination and ride type. Submit goes on to the
 * ride set-up on the main screen; backing out returns the order flow to planning.
 */
public class ScheduleRideFragment extends ToolbarContentFragment implements SearchLocationFragmentListener {

    @BindView(R.id.schedule_ride_pickup_date) TextView pickupDate;
    @BindView(R.id.schedule_ride_pickup_time) TextView pickupTime;
    @BindView(R.id.schedule_ride_pickup) TextView pickup;
    @BindView(R.id.schedule_ride_destination) TextView destination;
    @BindView(R.id.schedule_ride_type) TextView rideType;
    @BindView(R.id.schedule_ride) Button scheduleRide;

    /**
     * An hour from now unless the rider picks another time.
     */
    private final Calendar date = Calendar.getInstance();

    {
        // Runs when the fragment is constructed, so the default is an hour after that moment, not
        // after the screen first shows.
        date.add(Calendar.HOUR_OF_DAY, 1);
    }

    @Override
    protected int getTitleResId() {
        return R.string.schedule_ride_title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_ride, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawn so the fields match the order context each time the screen comes back.
        update(orderContext);
    }

    @Override
    public void onOrderContextChanged(OrderContext orderContext) {
        super.onOrderContextChanged(orderContext);
        // Reads the field after the base class has handled the change.
        update(this.orderContext);
    }

    private void update(OrderContext orderContext) {
        // The date and time are formatted on each redraw with the default-locale medium date and
        // short time formats.
        pickupDate.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(date.getTime()));
        pickupTime.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(date.getTime()));
        pickup.setText(orderContext.getPickup() != null ? Utils.addressString(orderContext.getPickup()) : "");
        destination.setText(orderContext.getDestination() != null ? Utils.addressString(orderContext.getDestination()) : "");
        rideType.setText(orderContext.getRideType() != null ? orderContext.getRideType().getName() : "");
        // Submit needs a pickup and a ride type; the destination is optional.
        scheduleRide.setEnabled(orderContext.getPickup() != null && orderContext.getRideType() != null);
    }

    @OnClick(R.id.schedule_ride_pickup_date)
    void onClickPickupDate() {
        new DatePickerDialog(getContext(), (picker, year, month, day) -> {
            // Only the day changes, and the hour and minute stay; the picker's month is zero-based
            // like Calendar's, so it is set as given.
            date.set(year, month, day);
            update(orderContext);
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.schedule_ride_pickup_time)
    void onClickPickupTime() {
        new TimePickerDialog(getContext(), (picker, hour, minute) -> {
            // The true argument below shows a 24-hour clock; seconds and milliseconds keep the
            // values from construction.
            date.set(Calendar.HOUR_OF_DAY, hour);
            date.set(Calendar.MINUTE, minute);
            update(orderContext);
        }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), true).show();
    }

    @OnClick(R.id.schedule_ride_pickup)
    void onClickPickup() {
        // 101 marks a pickup search and 102 a destination search; onPickAddress tells them apart
        // by these values.
        onSearchAddress(101);
    }

    @OnClick(R.id.schedule_ride_destination)
    void onClickDestination() {
        onSearchAddress(102);
    }

    @OnClick(R.id.schedule_ride_type)
    void onClickRideType() {
        // Nothing is offered until the context has city details.
        if (orderContext.getCityDetails() == null) {
            return;
        }
        // Names keep the order of getRideTypesForUser, so the chosen dialog index maps straight
        // back to the same RideType.
        List<RideType> rideTypes = orderContext.getRideTypesForUser();
        String[] names = new String[rideTypes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = rideTypes.get(i).getName();
        }
        new AlertDialog.Builder(getContext())
                .setItems(names, (dialog, which) -> viewModel.setRideType(rideTypes.get(which)))
                .show();
    }

    @OnClick(R.id.schedule_ride)
    void onClickSubmit() {
        // The time is set on the view model before the confirm event is submitted.
        viewModel.setScheduleRideDate(date.getTime());
        viewModel.submitEvent(OrderEvent.confirmOrder);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Without a schedule the order flow goes back to planning a ride.
     */
    @Override
    public boolean onBackPressed() {
        // An open address search is closed first; only with no child entries does back leave the
        // screen.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        // Returning false lets the default back handling close the screen after the flow is sent
        // back to set-up.
        viewModel.submitEvent(OrderEvent.setupOrder);
        return false;
    }

    @Override
    public void onSearchAddress(int locationType) {
        // Added over the schedule_ride_search container and put on the child back stack, so back
        // or cancel removes it.
        getChildFragmentManager().beginTransaction()
                .add(R.id.schedule_ride_search, SearchLocationFragment.newInstance(locationType, true, false))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onPickAddress(int locationType, CharSequence[] addressValues, Double latitude, Double longitude) {
        // A pick with a missing coordinate, or exactly 0,0, is ignored and the search stays open.
        if (latitude != null && longitude != null && (latitude != 0 || longitude != 0)) {
            Address address = new Address(Locale.getDefault());
            for (int i = 0; addressValues != null && i < addressValues.length; i++) {
                address.setAddressLine(i, String.valueOf(addressValues[i]));
            }
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            // Any type other than 101 is stored as the destination.
            if (locationType == 101) {
                viewModel.setPickup(address);
            } else {
                viewModel.setDestination(address);
            }
            // The search is closed only after a usable address was stored.
            getChildFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCancelSearchLocation() {
        getChildFragmentManager().popBackStack();
    }
}
