/*
 * Shows the SMS PIN entry screen and passes the user's actions to a host Listener. Once the
 * service connects, the stored user is loaded off the main thread, kept in the user field, and its
 * phone number is displayed. The validate, resend and cancel clicks each forward that user to the
 * Listener. The Listener exists only between onAttach and onDetach, and a click outside that
 * window is ignored.
 */
package com.dralelia.client.features.susi.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelia.api.model.User;
import com.dralelia.client.BaseFragment;
import com.dralelia.client.R;
import com.dralelia.utils.Utils;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SMSConfirmationFragment extends BaseFragment {

    /**
     * Set in onAttach and cleared in onDetach, so each click handler checks it for null before
     * calling.
     */
    private Listener listener;

    @BindView(R.id.sms_validation_code)
    TextView validationCode;

    @BindView(R.id.sms_validation_validate_sms)
    Button validateButton;

    @BindView(R.id.sms_validation_cancel)
    Button cancelButton;

    @BindView(R.id.sms_validation_resend)
    Button resendButton;

    @BindView(R.id.sms_validation_phone_number)
    TextView phoneNumber;

    /**
     * Every callback gets the user field as it is at tap time, which is still null if
     * getStoredUser has not emitted yet or has failed.
     */
    public interface Listener {
        void onValidatePin(User user, String pin);
        void onValidateCancel(User user);
        void onResendPinSMS(User user);
    }

    /**
     * Assigned only by setUser, so it stays null until the stored-user request succeeds.
     */
    private User user;

    /**
     * The arguments bundle is left empty because the user comes from the service, not from the
     * arguments.
     */
    public static SMSConfirmationFragment newInstance() {
        Bundle args = new Bundle();

        SMSConfirmationFragment fragment = new SMSConfirmationFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_sms_validation, container, false);
        ButterKnife.bind(this, rootView);

        Utils.tint(validateButton, R.color.theme_main_color);
        Utils.tint(cancelButton, R.color.grayLight);
        Utils.tint(resendButton, R.color.black);

        return rootView;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();

        // Reads on the io scheduler and delivers on the main thread, because setUser writes to a
        // view. On error it only logs, so the user stays null and the phone number text is left as
        // it is.
        bind(serviceHelper.getService().getStoredUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        user -> setUser(user),
                        error -> Timber.e(error, "failed to get current user")
                ));
    }

    public void setUser(User user) {
        this.user = user;
        // Needs the views to be bound and user to be non-null. stripToEmpty turns a null number
        // into "" and trims whitespace, so " +4915 " is shown as "+4915".
        phoneNumber.setText(StringUtils.stripToEmpty(user.getPhoneNumber()));
    }

    @OnClick(R.id.sms_validation_validate_sms)
    public void onClickValidate() {
        if (listener != null) {
            // The PIN is passed as typed, with no trimming or format check in this class.
            listener.onValidatePin(user, validationCode.getText().toString());
        }
    }

    @OnClick(R.id.sms_validation_resend)
    public void onClickResend() {
        if (listener != null) {
            listener.onResendPinSMS(user);
        }
    }

    @OnClick(R.id.sms_validation_cancel)
    public void onClickCancel() {
        if (listener != null) {
            listener.onValidateCancel(user);
        }
    }
}
