/*
 * Shows an error as a modal dialog whose title and message lines come from fragment arguments,
 * with optional positive and negative buttons that report back to host listeners found on attach.
 * The nested Builder collects the title, lines, button labels and an opaque user-info value. At
 * build time, an HTTP error's JSON body or an API exception's status replaces any lines given
 * through message(). onCreateDialog reads those arguments back, bullets the lines when there are
 * several, and blocks closing the dialog with the back key, an outside touch or a tap on a list
 * row.
 */
package com.dralelia.client.features.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dralelia.api.exceptions.JomApiException;
import com.dralelia.api.model.ErrorMessage;
import com.dralelia.api.model.payloads.PayloadResponse;
import com.dralelia.api.model.payloads.StatusResponse;
import com.dralelia.client.R;
import com.dralelia.utils.Utils;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit2.adapter.rxjava.HttpException;

public class ErrorDialogFragment extends DialogFragment {

    /**
     * These argument keys are written by Builder.build and read by onCreateDialog and getUserInfo.
     */
    public static final String EXTRA_USER_INFO = "error_user_info";
    public static final String EXTRA_ERROR_TITLE = "error_title";
    public static final String EXTRA_ERROR_MESSAGE = "error_message";
    public static final String EXTRA_POSITIVE = "error_positive_button";
    public static final String EXTRA_NEGATIVE = "error_negative_button";

    /**
     * Set in onAttach through Utils.getFragmentListener and cleared in onDetach, so each click
     * handler checks it for null before calling it.
     */
    private OnNegativeButtonClickedListener onNegativeButtonListener;
    private OnPositiveButtonClickedListener onPositiveButtonListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onNegativeButtonListener = Utils.getFragmentListener(this, OnNegativeButtonClickedListener.class);
        onPositiveButtonListener = Utils.getFragmentListener(this, OnPositiveButtonClickedListener.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onNegativeButtonListener = null;
        onPositiveButtonListener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogLight);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        // The title and the error lines may both be absent; null lines become an empty list
        // through ArrayUtils.nullToEmpty below.
        String errorTitle = arguments.getString(EXTRA_ERROR_TITLE);
        final String[] errors = arguments.getStringArray(EXTRA_ERROR_MESSAGE);
        // A missing label becomes an empty string, which the blank checks below treat as no
        // button.
        final String positive = arguments.getString(EXTRA_POSITIVE, "");
        final String negative = arguments.getString(EXTRA_NEGATIVE, "");

        // Every line but the first gets a bullet when there is more than one line
        ArrayAdapter<String> errorMessagesAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_1, ArrayUtils.nullToEmpty(errors)) {
            @Nullable
            @Override
            public String getItem(int position) {
                // For example, the lines [title, a, b] display as title, "• a", "• b", while a
                // single line is shown without a bullet.
                return getCount() == 1 || position == 0 ? super.getItem(position) : "\u2022 " + super.getItem(position);
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(errorTitle);
        // The handler does nothing, so tapping a row has no effect.
        builder.setAdapter(errorMessagesAdapter, (dialog, which) -> {
        });
        // With a single argument, isNoneBlank acts like isNotBlank: a null, empty or whitespace
        // label leaves the button out.
        if (StringUtils.isNoneBlank(positive)) {
            builder.setPositiveButton(positive, (dialog, which) -> {
                // The listener is null after onDetach, or when none was found on attach.
                if (onPositiveButtonListener != null)
                    onPositiveButtonListener.onPositiveButtonClicked(this);
            });
        }
        if (StringUtils.isNotBlank(negative)) {
            builder.setNegativeButton(negative, (dialog, which) -> {
                if (onNegativeButtonListener != null)
                    onNegativeButtonListener.onNegativeButtonClicked(this);
            });
        }
        // Swallow the back key so the dialog can't be dismissed with it
        builder.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN);
        AlertDialog dialog = builder.create();
        // Not being cancelable already blocks back-key dismissal, and touches outside the dialog
        // are blocked separately on the next line.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getListView() != null) {
            // Clears the item-click handling that setAdapter installed, so tapping a row does not
            // close the dialog.
            dialog.getListView().setOnItemClickListener(null);
        }
        return dialog;
    }

    /**
     * Returns whatever was passed to Builder.userInfo, which lets a button listener tell which
     * error it is handling, or null when none was set.
     */
    public Serializable getUserInfo() {
        return getArguments().getSerializable(EXTRA_USER_INFO);
    }

    public interface OnNegativeButtonClickedListener {
        void onNegativeButtonClicked(ErrorDialogFragment fragment);
    }

    public interface OnPositiveButtonClickedListener {
        void onPositiveButtonClicked(ErrorDialogFragment fragment);
    }

    /**
     * The positive label starts as the "ok" string resource, and the negative label starts as
     * null, which means no negative button.
     */
    public static class Builder {
        private Context context;
        String title;
        String[] message;
        /**
         * When both errors are set, httpError takes priority, and either one overrides the lines
         * given through message().
         */
        HttpException httpError;
        JomApiException jomError;
        String positiveButtonTitle;
        String negativeButtonTitle;
        Serializable userInfo;

        public Builder(Context context) {
            this.context = context;
            positiveButtonTitle = context.getString(R.string.ok);
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder message(String... message) {
            this.message = message;
            return this;
        }

        public Builder httpError(HttpException error) {
            this.httpError = error;
            return this;
        }

        public Builder jomError(JomApiException error) {
            this.jomError = error;
            return this;
        }

        public Builder positive(String title) {
            positiveButtonTitle = title;
            return this;
        }

        public Builder negative(String title) {
            negativeButtonTitle = title;
            return this;
        }

        public Builder userInfo(Serializable info) {
            this.userInfo = info;
            return this;
        }


        /**
         * Builds the lines for an API exception: the title first, then one line per error. For
         * example, errors {subject "Email", message "taken"} and {subject "", message "Too short"}
         * give [title, the subject_error_message format of Email and taken, "Too short"].
         */
        private String[] getMessage(Context context, String title, StatusResponse statusResponse) {
            String message[] = new String[]{title};
            // Without a status or an errors list, the result is just the title.
            if (statusResponse != null && statusResponse.getErrors() != null) {
                message = new String[statusResponse.getErrors().size() + 1];
                message[0] = title;
                for (int i = 0; i < statusResponse.getErrors().size(); i++) {
                    ErrorMessage error = statusResponse.getErrors().get(i);
                    if (StringUtils.isNotBlank(error.getSubject()) && StringUtils.isNotBlank(error.getMessage())) {
                        message[i + 1] = context.getResources().getString(R.string.subject_error_message, error.getSubject(), error.getMessage());
                    } else {
                        // When only one part is non-blank, the message is used if present;
                        // otherwise the subject is used, or an empty string when the subject is
                        // null.
                        message[i + 1] = StringUtils.defaultIfBlank(error.getMessage(), StringUtils.defaultString(error.getSubject()));
                    }
                }
            }
            return message;
        }

        /**
         * Reads the error body as PayloadResponse<String> and returns its errors, or an empty
         * array when there are none or the body can't be read as that form.
         */
        private String[] getMessage(HttpException error) {
            String[] errors = new String[0];
            try {
                Gson gson = new Gson();
                Type collectionType = new TypeToken<PayloadResponse<String>>() {
                }.getType();
                // string() consumes the body, so it can be read only once; a read failure lands in
                // the catch below.
                String jsonError = error.response().errorBody().string();
                PayloadResponse<String> responseErrors = gson.fromJson(jsonError, collectionType);
                // Gson returns null for an empty body, which leaves the empty array in place.
                if (responseErrors != null) errors = responseErrors.getErrors();
            } catch (IOException | JsonParseException e) {
                // A body that is not the JSON error form, such as a proxy's error page, has no
                // errors to show.
            }
            // This also turns an errors field that was missing from the JSON into an empty array.
            if (errors == null || errors.length == 0) errors = new String[0];
            return errors;
        }

        public ErrorDialogFragment build() {
            // On the HTTP path the title is not one of the lines, whereas on the API path it comes
            // first.
            if (httpError != null) {
                this.message = getMessage(httpError);
            } else if (jomError != null) {
                this.message = getMessage(context, this.title, jomError.status);
            }
            Bundle arguments = new Bundle();
            arguments.putString(EXTRA_ERROR_TITLE, title);
            // This may be null when neither message() nor an error was given.
            arguments.putStringArray(EXTRA_ERROR_MESSAGE, message);
            arguments.putString(EXTRA_POSITIVE, positiveButtonTitle);
            arguments.putString(EXTRA_NEGATIVE, negativeButtonTitle);
            arguments.putSerializable(EXTRA_USER_INFO, userInfo);

            ErrorDialogFragment fragment = new ErrorDialogFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        /**
         * Builds and shows the dialog in one call, and returns the fragment so the caller can keep
         * a reference to it.
         */
        public ErrorDialogFragment show(FragmentManager fragmentManager, String tag) {
            ErrorDialogFragment fragment = build();
            fragment.show(fragmentManager, tag);
            return fragment;
        }

    }
}
