/*
 * Shows and edits the ride being set up, reading from the shared orderContext and writing through
 * the view model. Resume and each order context change redraw the views and recompute the fare,
 * and service connection recomputes the fare too, since the distance request needs the service.
 * Card and cash, the promo code and the message for the driver are passed to the view model; the
 * promo code is first checked with the service. Destination goes to the
 * SearchLocationFragmentListener and payment method screens go to this fragment's Listener. Submit
 * stores the message, then submits the placeOrder event.
 */
package com.dralelia.client.features.main.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.TextViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelia.api.exceptions.JomApiException;
import com.dralelia.api.model.CityDetails;
import com.dralelia.api.model.PaymentType;
import com.dralelia.api.model.RideType;
import com.dralelia.api.model.SurgeInfo;
import com.dralelia.client.BaseFragment;
import com.dralelia.client.R;
import com.dralelia.client.features.dialogs.ErrorDialogFragment;
import com.dralelia.client.features.dialogs.TextInputDialog;
import com.dralelia.client.model.order.OrderContext;
import com.dralelia.client.model.order.OrderEvent;
import com.dralelia.utils.Utils;

import java.text.DateFormat;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The last look before ordering: pickup and destination, ride type, fare estimate, card or cash, a
 * promo code, a message for the driver, and for a scheduled ride its date. Submit places the
 * order (or schedules it).
 */
public class SetupRideFragment extends BaseFragment implements TextInputDialog.Listener {

    /**
     * Tag of the promo input dialog. onDialogInputSubmit acts only on input carrying it.
     */
    private static final String TAG_PROMO_CODE = "tag_promo_code";
    /**
     * Tag of the dialog shown when a code is refused or the check fails.
     */
    private static final String TAG_PROMO_CODE_REFUSED = "tag_promo_code_refused";

    /**
     * Host callbacks for card payment: one opens the list of saved methods, the other adds a
     * method.
     */
    public interface Listener {
        void onShowPaymentMethods(boolean paymentMethodInput);

        void onAddPaymentMethod();
    }

    @BindView(R.id.setup_ride_pickup) TextView pickupView;
    @BindView(R.id.setup_ride_destination) TextView destinationView;
    @BindView(R.id.setup_ride_taxi_type_icon) ImageView taxiIcon;
    @BindView(R.id.setup_ride_taxi_type_name) TextView taxiName;
    @BindView(R.id.setup_ride_taxi_type_description) TextView taxiDescription;
    @BindView(R.id.setup_ride_fare_estimate) TextView fareEstimate;
    @BindView(R.id.setup_ride_fare_estimate_label) TextView fareEstimateLabel;
    @BindView(R.id.setup_ride_fare_promo_code) TextView promoCode;
    @BindView(R.id.setup_ride_fare_promo_code_label) TextView promoCodeLabel;
    @BindView(R.id.setup_ride_payment_card) TextView paymentCardView;
    @BindView(R.id.setup_ride_payment_cash) TextView paymentCashView;
    @BindView(R.id.setup_ride_schedule_date) TextView scheduleDate;
    @BindView(R.id.setup_ride_message_for_driver) EditText messageForDriver;
    @BindView(R.id.setup_ride_submit) Button submitButton;
    @BindView(R.id.bottom_sheet) View bottomSheet;
    /**
     * The selected option gets the main color and this checkmark at its end; the other gets the
     * primary text color and no drawable.
     */
    @BindDrawable(R.drawable.theme_default_card_checkmark) Drawable selectedCheckmark;
    @BindColor(R.color.theme_main_color) int selectedColor;
    @BindColor(R.color.textColorPrimary) int deselectedColor;

    /**
     * Set in onAttach and cleared in onDetach. The card reply does nothing once it is null.
     */
    private Listener listener;

    public static Fragment newInstance() {
        return new SetupRideFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = Utils.getFragmentListener(this, Listener.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_ride, container, false);
        ButterKnife.bind(this, view);
        // The map keeps the route clear of the sheet.
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // covered is the height below the sheet's top; for example, bottom 1920 and top 1300
            // give 620 px. It is sent only while resumed and only when it differs from the current
            // padding.
            int covered = bottom - bottomSheet.getTop();
            if (isResumed() && orderContext.getMapPaddingBottom() != covered) {
                viewModel.setMapPadding(0, covered);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        update(orderContext);
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // updateFare skips the distance request while getService() is null, so it runs again here
        // once the service is there.
        updateFare();
    }

    @Override
    public void onOrderContextChanged(OrderContext orderContext) {
        super.onOrderContextChanged(orderContext);
        update(this.orderContext);
    }

    /**
     * Runs on every resume and order context change and ends with updateFare, so each change asks
     * for a new distance when both ends are set.
     */
    private void update(OrderContext orderContext) {
        pickupView.setText(Utils.addressString(orderContext.getPickup()));
        // With no destination, the add destination prompt is shown.
        destinationView.setText(orderContext.getDestination() != null
                ? Utils.addressString(orderContext.getDestination()) : getString(R.string.setup_ride_add_destination));
        RideType rideType = orderContext.getRideType();
        if (rideType != null) {
            taxiIcon.setImageResource(Utils.getTaxiTypeIcon(getContext(), rideType.getPicture(), false));
            taxiName.setText(rideType.getName());
            taxiDescription.setText(StringUtils.stripToEmpty(rideType.getDescription()));
        }
        // A blank or missing promo code shows the add label.
        promoCode.setText(StringUtils.defaultIfBlank(orderContext.getPromoCode(), getString(R.string.setup_ride_promo_code_add)));
        select(paymentCardView, orderContext.getPaymentType() == PaymentType.card);
        // Any payment type other than card, null included, marks cash as selected, so exactly one
        // option is highlighted.
        select(paymentCashView, orderContext.getPaymentType() != PaymentType.card);
        if (orderContext.getScheduleRideDate() != null) {
            scheduleDate.setVisibility(View.VISIBLE);
            // Formats with a medium date and a short time in the device locale.
            scheduleDate.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                    .format(orderContext.getScheduleRideDate()));
        } else {
            scheduleDate.setVisibility(View.GONE);
        }
        updateFare();
    }

    private void select(TextView option, boolean selected) {
        option.setTextColor(selected ? selectedColor : deselectedColor);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(option, null, null, selected ? selectedCheckmark : null, null);
    }

    /**
     * The price of the route when both ends are known, else the ride type's minimum fare.
     */
    private void updateFare() {
        RideType rideType = orderContext.getRideType();
        CityDetails cityDetails = orderContext.getCityDetails();
        // Without a ride type or city details the fare views stay as they were.
        if (rideType == null || cityDetails == null) {
            return;
        }
        // The same surge increase is passed to both the base cost and the route cost.
        double surge = SurgeInfo.getIncrease(orderContext.getSurgeInfo());
        // The minimum fare is shown first and replaced when the distance arrives, so a failed or
        // skipped request leaves the minimum fare in place.
        fareEstimateLabel.setText(R.string.setup_ride_minimum_fare);
        fareEstimate.setText(Utils.formatCurrency(rideType.baseCost(surge), cityDetails.getCurrency()));
        // A route price needs the service and both ends of the route.
        if (serviceHelper.getService() != null && orderContext.getPickup() != null && orderContext.getDestination() != null) {
            bind(serviceHelper.getService().fetchDistance(
                    orderContext.getPickup().getLatitude(), orderContext.getPickup().getLongitude(),
                    orderContext.getDestination().getLatitude(), orderContext.getDestination().getLongitude())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(distance -> {
                        fareEstimateLabel.setText(R.string.setup_ride_fare_estimate_label);
                        // The route cost uses the returned meters and seconds with the same surge,
                        // and the label switches to the estimate.
                        fareEstimate.setText(Utils.formatCurrency(
                                rideType.cost(distance.distanceInMeters, distance.durationInSeconds, surge), cityDetails.getCurrency()));
                    }, error -> Timber.e(error, "failed to get the distance of the ride")));
        }
    }

    @OnClick(R.id.setup_ride_destination)
    void onClickDestination() {
        // 102 is the destination poi type, the value that SearchLocationFragment's title maps to
        // its destination title.
        SearchLocationFragmentListener searchListener = Utils.getFragmentListener(this, SearchLocationFragmentListener.class);
        if (searchListener != null) {
            searchListener.onSearchAddress(102);
        }
    }

    @OnClick(R.id.setup_ride_payment_card)
    void onClickPaymentCard() {
        // The type is set before the request, so card stays chosen even when fetching the methods
        // fails; that failure is only logged.
        viewModel.setPaymentType(PaymentType.card);
        bind(serviceHelper.getService().fetchBraintreePaymentMethods()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (listener == null) {
                        return;
                    }
                    // A non-empty list of saved methods opens the chooser; a null or empty one
                    // leads to adding a method.
                    if (response.getPayload() != null && !response.getPayload().isEmpty()) {
                        listener.onShowPaymentMethods(true);
                    } else {
                        listener.onAddPaymentMethod();
                    }
                }, error -> Timber.e(error, "failed to get payment methods")));
    }

    @OnClick(R.id.setup_ride_payment_cash)
    void onClickCash() {
        viewModel.setPaymentType(PaymentType.cash);
    }

    @OnClick(R.id.setup_ride_fare_promo_code_input)
    void onClickCodeInput() {
        // The dialog refuses empty input. A submitted value comes back through onDialogInputSubmit
        // with TAG_PROMO_CODE.
        new TextInputDialog.Builder(getContext())
                .title(R.string.setup_ride_promo_code_title)
                .message("")
                .hint(R.string.setup_ride_promo_code_hint)
                .allowEmptyInput(false)
                .show(getChildFragmentManager(), TAG_PROMO_CODE);
    }

    @Override
    public void onDialogInputSubmit(String tag, String input) {
        if (TAG_PROMO_CODE.equals(tag)) {
            // The code is trimmed before both the check and storing, so " SAVE10 " becomes
            // "SAVE10".
            String code = input.trim();
            bind(serviceHelper.getService().checkPromoCode(code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(valid -> {
                        // Only a code the service accepts reaches the view model. A refusal passes
                        // null to refusePromoCode, and a failed request passes its error.
                        if (valid) {
                            viewModel.setPromoCode(code);
                        } else {
                            refusePromoCode(null);
                        }
                    }, this::refusePromoCode));
        }
    }

    private void refusePromoCode(Throwable error) {
        ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getContext())
                .title(getString(R.string.setup_ride_promo_code_refused))
                .message(getString(R.string.setup_ride_promo_code_refused));
        // An API error adds its details to the dialog through jomError. Other errors and a plain
        // refusal show only the refused text.
        if (error instanceof JomApiException) {
            builder.jomError((JomApiException) error);
        }
        builder.show(getChildFragmentManager(), TAG_PROMO_CODE_REFUSED);
    }

    @OnClick(R.id.setup_ride_submit)
    void onClickSubmit() {
        // stripToNull turns a blank message into null, so "   " is not sent as a message.
        viewModel.setMessageForDriver(StringUtils.stripToNull(messageForDriver.getText().toString()));
        // The message is stored first, so the placeOrder event sees it.
        viewModel.submitEvent(OrderEvent.placeOrder);
    }
}
