/*
 * Shows the waiting screen while a driver is searched for: an expanded bottom sheet with the
 * pickup address, an optional destination address, two spinning loader views and a cancel button.
 * On each layout change it measures how much of the screen the expanded sheet covers and pushes
 * that as bottom map padding to the inherited viewModel. onResume and onOrderContextChanged redraw
 * the addresses and the content padding from the inherited orderContext. Cancelling goes through a
 * confirmation dialog, and HTTP errors raise an order-failed dialog; both dialogs report back
 * through the two button-listener methods, which tell them apart by tag and turn the choice into
 * an OrderEvent.
 */
package com.dralelia.client.features.main.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelia.client.BaseFragment;
import com.dralelia.client.R;
import com.dralelia.client.features.dialogs.ErrorDialogFragment;
import com.dralelia.client.model.order.OrderContext;
import com.dralelia.client.model.order.OrderEvent;
import com.dralelia.utils.Utils;

import org.apache.commons.lang3.StringUtils;

import retrofit2.adapter.rxjava.HttpException;

public class SearchDriverFragment extends BaseFragment implements
        ErrorDialogFragment.OnPositiveButtonClickedListener, ErrorDialogFragment.OnNegativeButtonClickedListener {

    /**
     * Child-fragment tag of the order-failed dialog shown by onError; the button callbacks compare
     * against it.
     */
    private static final String TAG_ORDER_FAILED_DIALOG = "tag_order_failed_dialog";
    /**
     * Tag of the cancel confirmation dialog; only its positive button cancels the order.
     */
    public static final String TAG_CANCEL_SEARCH_DRIVER = "tag_cancel_search_driver";

    @BindView(R.id.bottom_sheet)
    View bottomSheet;

    @BindView(R.id.search_driver_pickup_location_view)
    TextView pickupView;
    @BindView(R.id.search_driver_destination_location_view)
    TextView destinationView;
    @BindView(R.id.search_driver_cancel)
    Button cancelButton;
    @BindView(R.id.search_driver_content)
    ViewGroup contentView;

    @BindView(R.id.search_driver_loader_dashed)
    View loaderDashed;
    @BindView(R.id.search_driver_loader_full)
    View loaderFull;

    private BottomSheetBehavior<View> bottomSheetBehavior;

    /**
     * The arguments bundle is empty, but setting it still gives the fragment a non-null argument
     * bundle.
     */
    public static SearchDriverFragment newInstance() {
        Bundle args = new Bundle();
        SearchDriverFragment fragment = new SearchDriverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_driver, container, false);
        ButterKnife.bind(this, view);

        // The sheet opens expanded so updateMapPadding can measure it; the callback does nothing,
        // so padding is recomputed only from layout changes.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // The dashed ring turns counter-clockwise (360 to 0 degrees) about its own centre, one
        // turn every 20 seconds at constant speed.
        RotateAnimation dashedRotate = new RotateAnimation(
                360, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The spin runs until cleared in onDestroyView.
        dashedRotate.setRepeatCount(Animation.INFINITE);
        dashedRotate.setInterpolator(new LinearInterpolator());
        dashedRotate.setDuration(20000);

        // The full ring turns the other way, clockwise, four times as fast: one turn every 5
        // seconds.
        RotateAnimation fullRotate = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        fullRotate.setRepeatCount(Animation.INFINITE);
        fullRotate.setInterpolator(new LinearInterpolator());
        fullRotate.setDuration(5000);

        loaderDashed.startAnimation(dashedRotate);
        loaderFull.startAnimation(fullRotate);

        // Recomputed after every layout pass, passing the root view's new bottom edge.
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> updateMapPadding(bottom));

        return view;

    }

    /**
     * Bottom padding is the part of the fragment below the sheet's top edge while it is expanded,
     * else 0; top is always 0. Example: a bottom of 1920 and a sheet top of 1200 give a padding of
     * 720. The viewModel is told only when the fragment is resumed and the value differs from
     * orderContext, so repeated layout passes at the same size send nothing.
     */
    private void updateMapPadding(int fragmentViewBottom) {
        int top = 0;
        int bottom = 0;
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottom = fragmentViewBottom - bottomSheet.getTop();
        }

        if (isResumed() && (orderContext.getMapPaddingBottom() != bottom || orderContext.getMapPaddingTop() != top)) {
            viewModel.setMapPadding(top, bottom);         /*update map padding*/
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        loaderDashed.clearAnimation();
        loaderFull.clearAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the current order context each time the screen returns to the foreground.
        update(orderContext);
    }

    /**
     * A null destination hides its row instead of showing an empty address, and the content view
     * takes the top and bottom map padding stored in the order context.
     */
    private void update(OrderContext orderContext) {
        pickupView.setText(Utils.addressString(orderContext.getPickup()));
        if (orderContext.getDestination() != null) {
            destinationView.setText(Utils.addressString(orderContext.getDestination()));
            destinationView.setVisibility(View.VISIBLE);
        } else {
            destinationView.setVisibility(View.GONE);
        }
        contentView.setPadding(0, orderContext.getMapPaddingTop(), 0, orderContext.getMapPaddingBottom());
    }

    /**
     * Asks for confirmation first; the order is cancelled only from onPositiveButtonClicked.
     */
    @OnClick(R.id.search_driver_cancel)
    public void onCancelClick() {
        new ErrorDialogFragment.Builder(getContext())
                .title(getString(R.string.search_driver_cancel_order_title))
                .message(getString(R.string.search_driver_cancel_order_message))
                .positive(getString(R.string.search_driver_cancel_order_positive))
                .negative(getString(R.string.search_driver_cancel_order_negative))
                .show(getChildFragmentManager(), TAG_CANCEL_SEARCH_DRIVER);
    }

    /**
     * Dialogs are told apart by tag, and StringUtils.equals is null-safe, so a dialog without a
     * tag matches neither branch. Positive on the failed-order dialog goes back to order setup,
     * while positive on the cancel dialog cancels the order.
     */
    @Override
    public void onPositiveButtonClicked(ErrorDialogFragment dialog) {
        if (StringUtils.equals(TAG_ORDER_FAILED_DIALOG, dialog.getTag())) {
            viewModel.submitEvent(OrderEvent.setupOrder);
        }
        else if (StringUtils.equals(TAG_CANCEL_SEARCH_DRIVER, dialog.getTag())) {
            viewModel.submitEvent(OrderEvent.orderCanceled);
        }
    }

    /**
     * Negative on the failed-order dialog retries placing the order; negative on the cancel dialog
     * sends no event.
     */
    @Override
    public void onNegativeButtonClicked(ErrorDialogFragment dialog) {
        if (StringUtils.equals(TAG_ORDER_FAILED_DIALOG, dialog.getTag())) {
            viewModel.submitEvent(OrderEvent.placeOrderRetry);
        }
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }


    @Override
    public void onOrderContextChanged(OrderContext orderContext) { //this method is called if order was changed
        super.onOrderContextChanged(orderContext);
        update(this.orderContext);
    }

    /**
     * Only HTTP errors get a dialog here, built from the HttpException; any other throwable gets
     * only the superclass handling.
     */
    @Override
    public void onError(OrderContext orderContext, Throwable throwable) { //calls when error occurred
        super.onError(orderContext, throwable);
        if (throwable instanceof HttpException) {
            new ErrorDialogFragment.Builder(getContext())
                    .title(getString(R.string.order_failed))
                    .httpError((HttpException) throwable)
                    .show(getChildFragmentManager(), TAG_ORDER_FAILED_DIALOG);
        }
    }
}
