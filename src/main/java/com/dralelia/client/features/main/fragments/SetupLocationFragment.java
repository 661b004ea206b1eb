/*
 * Drives the ride-setup screen: two search views for pickup and destination, a bottom sheet
 * holding a phased seek bar of ride types, and fare, ETA and capacity text. User actions go out to
 * the inherited view model (setPickup, setDestination, setRideType, submitEvent) or to host
 * listeners. The resulting order context comes back through onOrderContextChanged and onStart into
 * update, which redraws every widget from it. The fare comes either from the ride type's base cost
 * or, when both ends are set, from a distance estimate fetched off the main thread. Map padding is
 * recomputed on layout and bottom-sheet state changes and pushed to the view model only when it
 * differs.
 */
package com.dralelia.client.features.main.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.location.Address;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.widget.TextViewCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelia.api.model.CityDetails;
import com.dralelia.api.model.DistanceEstimate;
import com.dralelia.api.model.RideEstimate;
import com.dralelia.api.model.RideType;
import com.dralelia.api.model.SurgeInfo;
import com.dralelia.client.BaseFragment;
import com.dralelia.client.R;
import com.dralelia.client.features.main.widgets.SearchLocationView;
import com.dralelia.client.model.order.OrderContext;
import com.dralelia.client.model.order.OrderEvent;
import com.dralelia.client.widget.seekbar.PhasedSeekBar;
import com.dralelia.client.widget.seekbar.PhasedSeekBarItem;
import com.dralelia.client.widget.seekbar.SimplePhasedAdapter;
import com.dralelia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SetupLocationFragment extends BaseFragment {

    /**
     * Implemented by the host context and found by an instanceof check in onAttach; a host without
     * it leaves the current-location button doing nothing.
     */
    public interface Listener {
        void onShowCurrentLocation();
    }
    private Listener listener;

    @BindView(R.id.seekbar) PhasedSeekBar seekbar;
    @BindView(R.id.pickup_location_view) ViewGroup pickupLocationView;
    @BindView(R.id.destination_location_view) ViewGroup destinationLocationView;
    @BindView(R.id.setup_location_min_fare) TextView minFare;
    @BindView(R.id.setup_location_min_fare_label) TextView minFareLabel;
    @BindView(R.id.setup_location_eta) TextView etaView;
    @BindView(R.id.setup_location_max_size) TextView maxSizeView;
    @BindView(R.id.setup_location_ride_description) TextView rideTypeDescription;
    @BindView(R.id.schedule_drive) TextView scheduleDrive;
    @BindView(R.id.linked_drive) TextView linkedDrive;
    @BindView(R.id.current_location) ImageButton currentLocationButton;
    @BindView(R.id.bottom_sheet) View bottomSheet;

    /**
     * Created from the bottom_sheet view in onCreateView; its state decides which view's top
     * bounds the map's bottom padding.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Resolved through Utils.getFragmentListener on attach and cleared on detach; search clicks
     * are dropped while it is null.
     */
    private SearchLocationFragmentListener searchListener;

    /**
     * Holds the two search views keyed by their search request codes, sized for exactly those two
     * entries.
     */
    private SparseArray<SearchLocationView> searchLocationViews = new SparseArray<>(2);

    private SearchLocationView pickupView;
    private SearchLocationView destinationView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_setup_location, container, false);
        ButterKnife.bind(this, fragmentView);

        // Each SearchLocationView wraps a container bound by ButterKnife, so these must come after
        // the bind call.
        pickupView = new SearchLocationView(pickupLocationView);
        destinationView = new SearchLocationView(destinationLocationView);

        // 101: pickup search, 102: destination search
        searchLocationViews.put(101, pickupView);
        searchLocationViews.put(102, destinationView);

        pickupView.setLabel(R.string.pickup_location);
        destinationView.setLabel(R.string.destination_location);

        // When pickup starts expanding while destination has no name, destination is collapsed so
        // only one empty field stays open; the destination handler below mirrors this.
        pickupView.setOnStateChanging(v -> {
            if (pickupView.isExpanding() && StringUtils.isBlank(destinationView.getLocationName())) {
                destinationView.collapse();
            }
        });

        destinationView.setOnStateChanging(v -> {
            if (destinationView.isExpanding() && StringUtils.isBlank(pickupView.getLocationName())) {
                pickupView.collapse();
            }
        });

        destinationView.setLeftIcon(R.drawable.green_dot);

        // Selections go to the view model; the destination search button also acts as a clear
        // button, see onDestinationSearchClicked.
        pickupView.setOnAddressSelected(address -> onPickupAddressSelected(address));
        pickupView.setOnSearchClicked(v -> onPickupSearchClicked(v));

        destinationView.setOnAddressSelected(address -> onDestinationAddressSelected(address));
        destinationView.setOnSearchClicked(v -> onDestinationSearchClicked(v));

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The peek height keeps the seek bar visible while the sheet is collapsed.
        bottomSheetBehavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.seekbar_peek_height));
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // getView is null once the view is gone, so padding is only recomputed while a
                // view exists.
                if (getView() != null) {
                    updateMapPadding(getView().getBottom());
                }
            }

            @Override public void onSlide(@NonNull View bottomSheet, float slideOffset) {}
        });

        // Any relayout of the fragment view also recomputes padding from the new bottom edge.
        fragmentView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            updateMapPadding(bottom);
        });

        return fragmentView;
    }

    /**
     * Top padding is the global bottom of the destination container in both branches. Bottom
     * padding is the distance from the fragment's bottom up to the sheet's top when expanded, or
     * up to the schedule button's top otherwise; e.g. bottom 1920 with sheet top 1400 gives 520.
     * The view model is only told while resumed and when either value differs from the order
     * context, so repeated layout passes do not resend equal padding.
     */
    private void updateMapPadding(int fragmentViewBottom) {
        int paddingTop, paddingBottom;
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            paddingTop = Utils.getViewGlobalBottom(destinationLocationView);
            paddingBottom = fragmentViewBottom - bottomSheet.getTop();
        } else {
            paddingTop = Utils.getViewGlobalBottom(destinationLocationView);
            paddingBottom = fragmentViewBottom - scheduleDrive.getTop();
        }

        if (isResumed() &&
                (orderContext.getMapPaddingBottom() != paddingBottom ||
                 orderContext.getMapPaddingTop() != paddingTop)) {
            viewModel.setMapPadding(paddingTop, paddingBottom);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Listener) {
            listener = (Listener) context;
        }

        searchListener = Utils.getFragmentListener(this, SearchLocationFragmentListener.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        searchListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // orderContext is inherited and may still be null before a context arrives; update
        // dereferences it, so it is skipped then.
        if (orderContext != null) {
            update(orderContext);
        }
    }

    final void onPickupSearchClicked(SearchLocationView view) {
        if (searchListener != null) {
            searchListener.onSearchAddress(101);
        }
    }

    final void onDestinationSearchClicked(SearchLocationView view) {
        // With an address already chosen the right icon is the cancel glyph, so the click clears
        // the destination and reports null to the view model instead of opening search.
        if (destinationView.getSelectedAddress() != null) {
            destinationView.setAddress(null);
            onDestinationAddressSelected(null);
        } else if (searchListener != null) {
            searchListener.onSearchAddress(102);
        }
    }

    final void onPickupAddressSelected(Address address) {
        viewModel.setPickup(address);
    }

    final void onDestinationAddressSelected(Address address) {
        // Swaps the right icon first: cancel when an address is set, search when it is null.
        updateDestinationSearchIcon(address);
        viewModel.setDestination(address);
    }

    private void updateDestinationSearchIcon(Address address) {
        if (address != null) {
            destinationView.setRightIcon(R.drawable.ic_cancel_plain);
        } else {
            destinationView.setRightIcon(R.drawable.ic_search);
        }
    }

    @OnClick(R.id.current_location)
    public void onClickCurrentLocation() {
        if (listener != null) {
            listener.onShowCurrentLocation();
        }
    }

    @OnClick(R.id.schedule_drive)
    public void onClickScheduleDrive() {
        viewModel.submitEvent(OrderEvent.placeScheduledOrder);
    }

    @OnClick(R.id.linked_drive)
    public void onClickLinkedRide() {
       viewModel.submitEvent(OrderEvent.showLinkedOrder);
    }

    @OnClick(R.id.bottom_indicator)
    public void onClickBottomIndicator() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Stores the context and redraws from it, so later handlers such as ride-type selection and
     * fare callbacks read this same snapshot. The sheet hides without city details, and the
     * schedule button needs both a pickup and city details.
     */
    private void update(OrderContext orderContext) {

        this.orderContext = orderContext;

        pickupView.setAddress(orderContext.getPickup());
        destinationView.setAddress(orderContext.getDestination());
        updateDestinationSearchIcon(orderContext.getDestination());

        if (orderContext.getLinkedOrder() != null) {
            linkedDrive.setVisibility(View.VISIBLE);
        } else {
            linkedDrive.setVisibility(View.GONE);
        }

        updateSeekbar(orderContext);
        updateFare();

        if (orderContext.getCityDetails() == null) {
            bottomSheet.setVisibility(View.GONE);
        } else {
            bottomSheet.setVisibility(View.VISIBLE);
        }


        if (orderContext.getPickup() == null ||
            orderContext.getCityDetails() == null) {
            scheduleDrive.setVisibility(View.GONE);
        } else {
            scheduleDrive.setVisibility(View.VISIBLE);
        }

        RideEstimate rideEstimate = orderContext.getRideEstimate();
        if (rideEstimate != null && rideEstimate.getDurationInSeconds() != null) {
            // Duration arrives in seconds and is shown in minutes by dividing by 60; with no
            // estimate or no duration a dash is shown.
            etaView.setText(getString(R.string.setup_location_eta_value, rideEstimate.getDurationInSeconds() / 60));
        } else {
            etaView.setText("-");
        }

        RideType selected = orderContext.getRideType();
        if (selected != null) {
            // Passes 1 as the fallback to Utils.value for a missing capacity, the same number the
            // no-selection branch shows.
            maxSizeView.setText(getString(R.string.setup_location_capacity_value, Utils.value(selected.getMaximumCapacity(), 1)));
            rideTypeDescription.setText(StringUtils.stripToEmpty(selected.getDescription()));
        } else {
            maxSizeView.setText(getString(R.string.setup_location_capacity_value, 1));
            rideTypeDescription.setText("");
        }
    }

    @SuppressWarnings("unchecked")
    private void updateSeekbar(OrderContext orderContext) {
        // Builds one seek bar item per ride type available to the user; with none, the bar is left
        // as it was. The selection is matched by id, and when no id matches the bar lands on
        // position 0.
        RideType selected = orderContext.getRideType();
        List<RideType> rideTypes = orderContext.getRideTypesForUser();
        if (rideTypes == null || rideTypes.size() == 0) {
            return;
        }
        List<PhasedSeekBarItem> items = new ArrayList<>(rideTypes.size());

        int currentItem = 0;

        ColorStateList labelColorSelector = Utils.getStateListColor(getResources(), R.color.seekbar_label_color_selector);

        for (int i = 0; i < rideTypes.size(); i++) {
            RideType rideType = rideTypes.get(i);
            if (selected != null && ObjectUtils.equals(rideType.getId(), selected.getId())) {
                currentItem = i;
            }

            StateListDrawable drawable = Utils.getStateListDrawable(getResources(), Utils.getTaxiTypeIcon(getContext(), rideType.getPicture(), true));
            items.add(new PhasedSeekBarItem(drawable, labelColorSelector, rideType.getName()));
        }

        // The adapter is created once and reused; later calls swap its items and invalidate so the
        // bar redraws.
        SimplePhasedAdapter adapter = (SimplePhasedAdapter) seekbar.getAdapter();
        if (adapter == null) {
            adapter = new SimplePhasedAdapter(items);
            seekbar.setAdapter(adapter);
        } else {
            adapter.setItems(items);
            seekbar.invalidate();
        }

        // Positions index getRideTypesForUser, so the items must stay in that list's order.
        seekbar.setListener((item, position) -> onRideTypeSelected(position));
        seekbar.setPosition(currentItem);
    }

    /**
     * Reads the list from the stored context, so it depends on that list matching the one
     * updateSeekbar used for the items.
     */
    void onRideTypeSelected(int position) {
        RideType taxi = orderContext.getRideTypesForUser().get(position);
        viewModel.setRideType(taxi);
    }

    /**
     * Without a service, a pickup or a destination only the minimum fare can be shown. Otherwise
     * the distance is fetched on the io scheduler and delivered on the main thread, the
     * subscription goes through the inherited bind, and a failure falls back to the minimum fare
     * and logs the ride type.
     */
    void updateFare() {
        if (serviceHelper.getService() == null ||
            orderContext.getPickup() == null ||
            orderContext.getDestination() == null) {
            updateWithMinFare();
            return;
        }

        bind(serviceHelper.getService().fetchDistance(
                orderContext.getPickup().getLatitude(), orderContext.getPickup().getLongitude(),
                orderContext.getDestination().getLatitude(), orderContext.getDestination().getLongitude()
             ).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                      this::updateWithDistanceMatrix,
                      error -> {
                          updateWithMinFare();
                          Timber.e(error, "failed to to get distance matrix for ride %s", orderContext.getRideType());
        }));
    }

    /**
     * A full estimate needs a ride type, city details and a non-null estimate; RideType.cost takes
     * meters, seconds and the surge increase, and the label switches to the estimate string. Any
     * missing piece falls back to the minimum fare.
     */
    final void updateWithDistanceMatrix(DistanceEstimate element) {
        RideType rideType = orderContext.getRideType();
        CityDetails cityDetails = orderContext.getCityDetails();

        if (rideType != null && cityDetails != null && element != null) {
            double surgeMap = SurgeInfo.getIncrease(orderContext.getSurgeInfo());
            double cost = rideType.cost(element.distanceInMeters, element.durationInSeconds, surgeMap);

            Timber.d("updateWithDistanceMatrix: using surge info: %s, increase: %.2f", orderContext.getSurgeInfo(), surgeMap);

            setFareEstimate(R.string.setup_ride_fare_estimate_label, cost, surgeMap, cityDetails.getCurrency());
        } else {
            updateWithMinFare();
        }
    }

    /**
     * Shows the base cost for the surge increase when ride type and city details exist; otherwise
     * the fare views keep their previous text.
     */
    private void updateWithMinFare() {
        RideType taxi = orderContext.getRideType();
        CityDetails cityDetails = orderContext.getCityDetails();

        if (taxi != null && cityDetails != null) {
            double surgeMap = SurgeInfo.getIncrease(orderContext.getSurgeInfo());
            double minCost = taxi.baseCost(surgeMap);

            Timber.d("updateWithMinFare: using surge info: %s, increase: %.2f", orderContext.getSurgeInfo(), surgeMap);
            setFareEstimate(R.string.setup_ride_minimum_fare, minCost, surgeMap, cityDetails.getCurrency());
        }
    }

    /**
     * increasePercent is a fraction: zero shows the plain currency text and clears the icon; any
     * other value is passed times 100 to the surge string, so 0.25 gives 25, and the surge icon is
     * set at the start edge.
     */
    private void setFareEstimate(@StringRes int estimateLabel, double fare, double increasePercent, String currency) {
        minFareLabel.setText(estimateLabel);

        String fareText = Utils.formatCurrency(fare, currency);

        if (increasePercent == 0.F) {
            minFare.setText(fareText);
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(minFare, 0, 0, 0, 0);
        } else {
            minFare.setText(getString(R.string.fare_estimate_with_surge, fareText, increasePercent * 100));
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(minFare, R.drawable.ic_surge, 0, 0, 0);
        }
    }

    @Override
    public void onOrderContextChanged(OrderContext context) {
        super.onOrderContextChanged(context);
        update(orderContext);
    }

}
