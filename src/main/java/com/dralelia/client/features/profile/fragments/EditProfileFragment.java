/*
 * Loads the profile once the service connects, shows it, and keeps the loaded Profile object as
 * the one edited and sent back on submit. Fetching, saving and photo upload all go through one
 * runner. That runner disables the submit button while a call is in flight and, on success,
 * re-shows the profile the server returned, so the fields reflect the stored state. A photo is
 * picked with the system content chooser and uploaded as soon as a result arrives.
 */
package com.dralelia.client.features.profile.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelia.api.model.Profile;
import com.dralelia.client.R;
import com.dralelia.client.features.dialogs.ErrorDialogFragment;
import com.dralelia.client.features.main.ToolbarContentFragment;
import com.dralelia.images.ImageLoader;
import com.dralelia.utils.Utils;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The rider's names, e-mail, phone and panic phone, saved to the backend, and the profile photo,
 * picked from the device and uploaded.
 */
public class EditProfileFragment extends ToolbarContentFragment {

    /**
     * Request code that onActivityResult matches to recognise the photo chooser's result.
     */
    private static final int REQUEST_PICK_PHOTO = 1;
    private static final String TAG_PROFILE_FAILED = "tag_profile_failed";

    @BindView(R.id.edit_profile_first_name) EditText firstName;
    @BindView(R.id.edit_profile_surname) EditText lastName;
    @BindView(R.id.edit_profile_email) EditText email;
    @BindView(R.id.edit_profile_photo_view) ImageView photo;
    @BindView(R.id.edit_profile_phone_number) EditText phoneNumber;
    @BindView(R.id.edit_profile_panic_phone_number) EditText panicPhoneNumber;
    @BindView(R.id.edit_profile_submit) Button submitButton;
    @BindView(R.id.textInputLayout_panic_phone_number) View panicPhoneNumberContainer;
    @BindView(R.id.textInputLayout_panic_phone_number_background) View panicPhoneNumberBackground;

    @Inject
    ImageLoader imageLoader;

    /**
     * Null until the first fetch returns, so submit does nothing before then; each successful call
     * replaces it with the server's copy.
     */
    private Profile profile;

    @Override
    protected int getTitleResId() {
        return R.string.edit_profile_title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // Fetched here rather than in onCreateView because the service is needed to make the call.
        run(serviceHelper.getService().fetchProfile(), this::show);
    }

    /**
     * Every successful call ends here: the given profile becomes the one to edit and its fields
     * are copied into the views.
     */
    private void show(Profile profile) {
        this.profile = profile;
        firstName.setText(profile.getName());
        lastName.setText(profile.getSurname());
        email.setText(profile.getEmail());
        phoneNumber.setText(profile.getPhone());
        panicPhoneNumber.setText(profile.getPanicPhoneNumber());
        imageLoader.getRoundedImage(photo, R.drawable.placeholder_client, profile.getPhotoUrl());
    }

    @OnClick(R.id.edit_profile_submit)
    void onSubmitClick() {
        // Edits are written into the loaded object, so any profile fields this form lacks keep
        // their fetched values when the whole profile is sent.
        if (profile != null) {
            profile.setName(firstName.getText().toString());
            profile.setSurname(lastName.getText().toString());
            profile.setEmail(email.getText().toString());
            profile.setPhone(phoneNumber.getText().toString());
            profile.setPanicPhoneNumber(panicPhoneNumber.getText().toString());
            // The profile returned by the server replaces the edited one before the confirmation
            // alert is shown.
            run(serviceHelper.getService().updateProfile(profile), saved -> {
                show(saved);
                Utils.showAlert(getContext(), 0, R.string.edit_profile_saved);
            });
        }
    }

    @OnClick(R.id.edit_profile_photo)
    void onPickPhotoClick() {
        // Any image MIME type is accepted; the pick comes back through onActivityResult with this
        // request code.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a content URI are ignored.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            run(serviceHelper.getService().uploadProfilePhoto(data.getData()), this::show);
        }
    }

    /**
     * Shared by fetch, save and upload: the call runs on io and the result is handled on the main
     * thread.
     */
    private void run(Observable<Profile> call, Action1<Profile> then) {
        // Disabled before subscribing so no second save starts while a call runs; both result
        // paths enable it again.
        submitButton.setEnabled(false);
        bind(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> {
                    submitButton.setEnabled(true);
                    // The button is enabled before the follow-up runs, so a follow-up that starts
                    // another call disables it again.
                    then.call(profile);
                }, error -> {
                    Timber.e(error, "profile call failed");
                    submitButton.setEnabled(true);
                    new ErrorDialogFragment.Builder(getContext())
                            .title(getString(R.string.edit_profile_failed))
                            .message(getString(R.string.edit_profile_failed))
                            .show(getChildFragmentManager(), TAG_PROFILE_FAILED);
                }));
    }
}
