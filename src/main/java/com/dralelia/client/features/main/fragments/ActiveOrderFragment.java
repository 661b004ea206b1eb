/*
 * Shows the assigned driver and car of the current order and reacts to the rider's actions on it.
 * Each resume and each order context change redraw the views from the shared orderContext, and a
 * layout listener keeps the map padding equal to the height the bottom sheet covers. Cancel goes
 * through a confirmation dialog, whose positive button submits an orderCanceled event to the view
 * model. Call dials the driver, chat and current location are handed to the host's Listener, and
 * panic sends a signal to the service before it dials or alerts. The pickedUp argument decides
 * whether the before-pickup controls are shown at all.
 */
package com.dralelia.client.features.main.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelia.api.model.Driver;
import com.dralelia.api.model.Order;
import com.dralelia.client.BaseFragment;
import com.dralelia.client.R;
import com.dralelia.client.features.dialogs.ErrorDialogFragment;
import com.dralelia.client.model.order.OrderContext;
import com.dralelia.client.model.order.OrderEvent;
import com.dralelia.images.ImageLoader;
import com.dralelia.utils.Utils;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The driver on the way, then the ride: driver, car and plate, with panic; before pickup also
 * cancel, call and chat.
 */
public class ActiveOrderFragment extends BaseFragment implements ErrorDialogFragment.OnPositiveButtonClickedListener {

    /**
     * Read only in onCreateView, where true hides the before-pickup group of views.
     */
    private static final String ARG_PICKED_UP = "arg_picked_up";
    /**
     * Tag of the cancel confirmation. onPositiveButtonClicked acts only on a dialog carrying this
     * tag, so other dialogs of this fragment do not cancel the order.
     */
    private static final String TAG_CANCEL_ORDER = "tag_cancel_order";

    /**
     * Implemented by the host that Utils.getFragmentListener finds in onAttach. Only the chat and
     * current location taps reach it.
     */
    public interface Listener {
        void onSendChatMessage();

        void onShowActiveOrderCurrentLocation();
    }

    @BindView(R.id.active_order_driver_image) ImageView driverImage;
    @BindView(R.id.active_order_car_image) ImageView carImage;
    @BindView(R.id.active_order_driver_name) TextView driverName;
    @BindView(R.id.active_order_taxi_type) TextView taxiType;
    @BindView(R.id.active_order_driver_rating) TextView rating;
    @BindView(R.id.active_order_car_brand) TextView carBrand;
    @BindView(R.id.active_order_car_model) TextView carModel;
    @BindView(R.id.active_order_car_plate_number) TextView carPlateNumber;
    @BindView(R.id.active_order_panic) Button panicButton;
    /**
     * Nullable lets the binding succeed when the inflated layout has no cancel button.
     */
    @Nullable @BindView(R.id.active_order_cancel) Button cancelButton;
    @BindView(R.id.bottom_sheet) View bottomSheet;

    @Inject
    ImageLoader imageLoader;

    /**
     * Set in onAttach and cleared in onDetach. The click handlers check it for null before calling
     * it.
     */
    private Listener listener;

    /**
     * The flag travels in the arguments, which onCreateView reads without a null check, so the
     * fragment is to be created through this method.
     */
    public static Fragment newInstance(boolean pickedUp) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_PICKED_UP, pickedUp);
        ActiveOrderFragment fragment = new ActiveOrderFragment();
        fragment.setArguments(args);
        return fragment;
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
        View view = inflater.inflate(R.layout.fragment_active_order, container, false);
        ButterKnife.bind(this, view);
        // GONE, unlike INVISIBLE, also removes the group's room in the layout once the rider is
        // picked up.
        if (getArguments().getBoolean(ARG_PICKED_UP)) {
            view.findViewById(R.id.active_order_before_pickup).setVisibility(View.GONE);
        }
        // covered is the part of the view below the sheet's top; for example, bottom 1920 and
        // sheet top 1400 give 520 px of map padding. It is sent only while resumed and only when
        // it differs from the padding already in orderContext, so repeated layout passes do not
        // resend the same value.
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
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
    public void onOrderContextChanged(OrderContext orderContext) {
        super.onOrderContextChanged(orderContext);
        // The base class handles the change first; update then reads the fragment's orderContext
        // field, not the argument.
        update(this.orderContext);
    }

    /**
     * Without an order or a driver nothing is touched, and the views keep what they showed. A
     * missing ride type or rating becomes empty text, and the plate, make and model are trimmed,
     * with null turned into "".
     */
    private void update(OrderContext orderContext) {
        Order order = orderContext.getOrder();
        Driver driver = order != null ? order.getDriver() : null;
        if (driver == null) {
            return;
        }
        imageLoader.getRoundedImage(driverImage, R.drawable.ic_placeholder_driver_01, driver.getPhoto());
        imageLoader.getImage(carImage, R.drawable.ic_placeholder_car_01, null);
        driverName.setText(driver.getFullName());
        taxiType.setText(order.getRideType() != null ? order.getRideType().getName() : "");
        // %.1f rounds to one decimal in the default locale, so a rating of 4.86 shows as 4.9.
        rating.setText(driver.getRating() != null ? String.format("%.1f", driver.getRating()) : "");
        carBrand.setText(StringUtils.stripToEmpty(driver.getCarMakeNameValue()));
        carModel.setText(StringUtils.stripToEmpty(driver.getCarModelNameValue()));
        carPlateNumber.setText(StringUtils.stripToEmpty(driver.getPlateNumber()));
    }

    @OnClick(R.id.active_order_cancel)
    void onClickCancel() {
        // The dialog lives in the child fragment manager under TAG_CANCEL_ORDER. Nothing is
        // canceled until its positive button reaches onPositiveButtonClicked.
        new ErrorDialogFragment.Builder(getContext())
                .title(getString(R.string.search_driver_cancel_order_title))
                .message(getString(R.string.active_order_cancel_message))
                .positive(getString(R.string.search_driver_cancel_order_positive))
                .negative(getString(R.string.active_order_cancel_negative))
                .show(getChildFragmentManager(), TAG_CANCEL_ORDER);
    }

    @Override
    public void onPositiveButtonClicked(ErrorDialogFragment dialog) {
        if (TAG_CANCEL_ORDER.equals(dialog.getTag())) {
            viewModel.submitEvent(OrderEvent.orderCanceled);
        }
    }

    @OnClick(R.id.active_order_call)
    void onClickCall() {
        // With no order or no driver the tap is ignored.
        if (orderContext.getOrder() != null && orderContext.getOrder().getDriver() != null) {
            Utils.callPhoneNumber(getContext(), orderContext.getOrder().getDriver().getPhone());
        }
    }

    @OnClick(R.id.active_order_chat)
    void onClickChat() {
        if (listener != null) {
            listener.onSendChatMessage();
        }
    }

    @OnClick(R.id.current_location)
    void onClickCurrentLocation() {
        if (listener != null) {
            listener.onShowActiveOrderCurrentLocation();
        }
    }

    /**
     * Tells the backend, then dials the rider's panic number when one is set.
     */
    @OnClick(R.id.active_order_panic)
    void onPanicClicked() {
        // Without an order there is no id, so no signal and no call.
        if (orderContext.getOrder() == null) {
            return;
        }
        // The request runs on the io scheduler and the reply is handled on the main thread. The
        // profile's panic number is read only after the backend has answered. A failed request is
        // only logged, so in that case neither the call nor the alert happens.
        bind(serviceHelper.getService().sendPanicSignal(orderContext.getOrder().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    String panicPhone = orderContext.getProfile() != null ? orderContext.getProfile().getPanicPhoneNumber() : null;
                    if (StringUtils.isNotBlank(panicPhone)) {
                        Utils.callPhoneNumber(getContext(), panicPhone);
                    } else {
                        Utils.showAlert(getContext(), 0, R.string.active_order_panic_sent);
                    }
                }, error -> Timber.e(error, "failed to send panic signal")));
    }

    /**
     * The ride is left through cancel, not Back.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }
}
