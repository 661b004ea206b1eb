/*
 * Fetches the order through the service once it connects and fills the receipt views from it,
 * deriving the date, cost, payment label, driver, car, duration, distance and the ride path on the
 * map. Rating starts locked in onCreateView. show unlocks it only when the rider has no review and
 * the arguments mark the screen ratable. That same flag lets onBackPressed send the rating once
 * and then clears it. The memo dialog reports back through onDialogInputSubmit, matched by
 * fragment tag. The map wrapper lives exactly as long as the fragment's view.
 */
package com.dralelia.client.features.receipts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelia.api.model.Driver;
import com.dralelia.api.model.DriverPosition;
import com.dralelia.api.model.Order;
import com.dralelia.api.model.PaymentType;
import com.dralelia.api.model.Review;
import com.dralelia.client.R;
import com.dralelia.client.features.dialogs.TextInputDialog;
import com.dralelia.client.features.main.ToolbarContentFragment;
import com.dralelia.client.widget.KindredMapView;
import com.dralelia.images.ImageLoader;
import com.dralelia.utils.Utils;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import java.text.DateFormat;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The receipt of a ride: date, amount, payment, driver and car, duration, distance and the path.
 * Right after the ride (args(id, true)) an unrated ride can be rated with a review, sent on
 * leaving; a review given earlier shows read-only. An expense memo can be added.
 */
public class ReceiptFragment extends ToolbarContentFragment implements TextInputDialog.Listener {

    /**
     * Argument key for the order id read by getOrderId.
     */
    private static final String ARG_ORDER_ID = "arg_order_id";
    /**
     * Argument key for the ratable flag, read only when the order has no review yet.
     */
    private static final String ARG_RATABLE = "arg_ratable";
    /**
     * Fragment tag of the memo dialog, compared in onDialogInputSubmit.
     */
    private static final String TAG_EXPENSE_MEMO = "tag_expense_memo";

    @BindView(R.id.receipt_scroll_view) ScrollView scrollView;
    @BindView(R.id.receipt_date) TextView date;
    @BindView(R.id.receipt_amount) TextView amount;
    @BindView(R.id.receipt_payment_method_label) TextView paymentMethodLabel;
    @BindView(R.id.receipt_payment_method) TextView paymentMethod;
    @BindView(R.id.receipt_map) MapView map;
    @BindView(R.id.receipt_driver_photo) ImageView driverPhoto;
    @BindView(R.id.receipt_car_photo) ImageView carPhoto;
    @BindView(R.id.receipt_driver) TextView driver;
    @BindView(R.id.receipt_car) TextView car;
    @BindView(R.id.receipt_ride_duration) TextView duration;
    @BindView(R.id.receipt_ride_distance) TextView distance;
    @BindView(R.id.receipt_rating_label) TextView ratingLabel;
    @BindView(R.id.receipt_rating) RatingBar rating;
    @BindView(R.id.receipt_add_expense_memo) Button addExpenseMemo;
    @BindView(R.id.receipt_expense_memo) TextView expenseMemo;
    @BindView(R.id.receipt_add_expense_memo_background) View addExpenseMemoBackground;
    @BindView(R.id.receipt_review) EditText receiptReview;
    @BindView(R.id.receipt_review_background) View receiptReviewBackground;
    /**
     * Used to blank the review field and its background when a review is shown read-only.
     */
    @BindColor(android.R.color.transparent) int transparentColor;

    @Inject
    ImageLoader imageLoader;
    @Inject
    @Named("date_time_format_short")
    DateFormat dateFormat;

    /**
     * Wraps the bound MapView; a new one is made with each view and destroyed in onDestroyView.
     */
    private KindredMapView kindredMapView;
    /**
     * True only while a new rating may be given and has not been sent; set in show from the
     * arguments and cleared in onBackPressed before sending.
     */
    private boolean ratable;

    public static Bundle args(long orderId, boolean ratable) {
        Bundle args = new Bundle();
        args.putLong(ARG_ORDER_ID, orderId);
        args.putBoolean(ARG_RATABLE, ratable);
        return args;
    }

    /**
     * Relies on the arguments built by args, so the screen must be opened with them.
     */
    private long getOrderId() {
        return getArguments().getLong(ARG_ORDER_ID);
    }

    @Override
    protected int getTitleResId() {
        return R.string.receipt_title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receipt, container, false);
        ButterKnife.bind(this, view);
        kindredMapView = new KindredMapView(map);
        // Rating and review start locked so nothing can be entered before the order arrives and
        // show decides.
        rating.setIsIndicator(true);
        receiptReview.setEnabled(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the map wrapper together with the view it was built on.
        kindredMapView.destroy();
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // The emitted order fills the screen; a failure is only logged, leaving the views empty.
        bind(serviceHelper.getService().updateOrder(getOrderId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, error -> Timber.e(error, "failed to get order %s", getOrderId())));
    }

    private void show(Order order) {
        // The finish time is preferred, with pickup as the fallback; times are in seconds and are
        // multiplied by 1000 for Date, e.g. 1500 s becomes 1,500,000 ms.
        Long time = order.getFinishDate() != null ? order.getFinishDate() : order.getPickupDate();
        date.setText(time != null ? dateFormat.format(new Date(time * 1000L)) : "");
        // The cost is formatted in the order's own currency; no cost leaves the amount blank.
        amount.setText(order.getRideCost() != null ? Utils.formatCurrency(order.getRideCost(), order.getCurrencyCode()) : "");
        // Card payments show the card type and masked number; every other payment type shows the
        // cash label.
        paymentMethod.setText(PaymentType.valueOfId(order.getPaymentTypeId()) == PaymentType.card
                ? StringUtils.stripToEmpty(order.getPaymentMethodCardType()) + " " + Utils.maskPaymentMethod(order.getPaymentMethodMaskedNumber())
                : getString(R.string.payment_cash));
        Driver orderDriver = order.getDriver();
        if (orderDriver != null) {
            imageLoader.getRoundedImage(driverPhoto, R.drawable.ic_placeholder_driver_01, orderDriver.getPhoto());
            // Only the placeholder drawable is given for the car, with no image URL.
            imageLoader.getImage(carPhoto, R.drawable.ic_placeholder_car_01, null);
            driver.setText(orderDriver.getFullName());
            // Make and model are each trimmed, null becoming empty, then joined by one space.
            car.setText(StringUtils.join(new String[]{StringUtils.stripToEmpty(orderDriver.getCarMakeNameValue()),
                    StringUtils.stripToEmpty(orderDriver.getCarModelNameValue())}, " "));
        }
        // Seconds are divided by 60 to give the minutes that the short duration format takes.
        duration.setText(Utils.formatDurationShort(getContext(), Utils.value(order.getTotalTripTimeInSeconds()) / 60));
        // The city's country goes to the distance getter; without city details null is passed
        // instead.
        String country = orderContext.getCityDetails() != null ? orderContext.getCityDetails().getCountry() : null;
        // Meters are divided by 1000 to give the kilometres shown in the label.
        distance.setText(getString(R.string.receipt_distance_km, Utils.value(order.getTotalDistanceCoveredInMeters(country)) / 1000));
        expenseMemo.setText(order.getMemo());
        // The memo line is hidden when the memo is null or blank.
        expenseMemo.setVisibility(StringUtils.isNotBlank(order.getMemo()) ? View.VISIBLE : View.GONE);

        // The review is looked up by the client's id; no client or no id means no review.
        Review review = order.getClient() != null && order.getClient().getId() != null
                ? order.getReview(order.getClient().getId()) : null;
        // An existing review keeps the locked state from onCreateView, and the transparent
        // backgrounds make the field read as plain text.
        if (review != null) {
            // A review without a rating shows zero stars.
            rating.setRating(review.getRating() != null ? review.getRating() : 0);
            receiptReview.setText(review.getReview());
            receiptReview.setBackgroundColor(transparentColor);
            receiptReviewBackground.setBackgroundColor(transparentColor);
        } else {
            // Read only when there is no review, so a reviewed ride keeps ratable at its default
            // false and nothing is sent on back.
            ratable = getArguments().getBoolean(ARG_RATABLE);
            rating.setIsIndicator(!ratable);
            receiptReview.setEnabled(ratable);
        }

        // The map is set up only when there is a pickup point; a destination of exactly 0,0 is
        // treated as none.
        if (order.getPickupLat() != null && order.getPickupLng() != null) {
            LatLng destination = Utils.value(order.getDestinationLat()) != 0 || Utils.value(order.getDestinationLng()) != 0
                    ? new LatLng(order.getDestinationLat(), order.getDestinationLng()) : null;
            // Driver positions, when present, become the LatLng points of the drawn path.
            kindredMapView.setup(new KindredMapView.PathSetup(new LatLng(order.getPickupLat(), order.getPickupLng()), destination,
                    order.getDriverPositions() != null ? Utils.toList(order.getDriverPositions(),
                            (DriverPosition position) -> new LatLng(position.getLatitude(), position.getLongitude())) : null));
        }
    }

    /**
     * A rating given on this screen is sent with the review before the screen closes.
     */
    @Override
    public boolean onBackPressed() {
        // Returning false lets the normal back handling run: nothing is sent when the screen is
        // not ratable or no stars were given, so review text without stars is dropped.
        if (!ratable || rating.getRating() == 0) {
            return false;
        }
        // Cleared before sending so a second back press during the request falls through instead
        // of sending again.
        ratable = false;
        bind(serviceHelper.getService().submitRating(getOrderId(), rating.getRating(), receiptReview.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onBack(), error -> {
                    Timber.e(error, "failed to submit rating");
                    // The screen leaves whether or not the rating is accepted; a failure is only
                    // logged.
                    onBack();
                }));
        // True holds back the default back handling until the request ends and onBack is called.
        return true;
    }

    @OnClick(R.id.receipt_add_expense_memo)
    void onClickAddMemo() {
        // The dialog starts with no text, and its submit comes back through onDialogInputSubmit
        // under TAG_EXPENSE_MEMO.
        new TextInputDialog.Builder(getContext())
                .title(R.string.receipt_memo_title)
                .message("")
                .hint(R.string.receipt_memo_hint)
                .allowEmptyInput(false)
                .emptyInputError(R.string.receipt_memo_empty_error)
                .show(getChildFragmentManager(), TAG_EXPENSE_MEMO);
    }

    @Override
    public void onDialogInputSubmit(String tag, String input) {
        // The tag tells which dialog submitted; only the memo dialog is handled here.
        if (TAG_EXPENSE_MEMO.equals(tag)) {
            bind(serviceHelper.getService().updateOrderMemo(getOrderId(), input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(saved -> {
                        // The shown memo changes only after the server saves it; on failure the
                        // old memo stays.
                        expenseMemo.setText(input);
                        expenseMemo.setVisibility(View.VISIBLE);
                    }, error -> Timber.e(error, "failed to save memo")));
        }
    }
}
