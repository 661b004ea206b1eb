/*
 * Sign-in form that validates its two fields and hands the values to the host through a Listener
 * looked up on attach. The static required check is shared with the sign-up form, so changing it
 * changes both screens.
 */
package com.dralelia.client.features.susi.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelia.client.BaseFragment;
import com.dralelia.client.R;
import com.dralelia.utils.Utils;

import org.apache.commons.lang3.StringUtils;

/**
 * Sign in with e-mail and password; both must be filled in.
 */
public class LoginFragment extends BaseFragment {

    public interface Listener {
        void onLogin(String email, String password);
    }

    @BindView(R.id.login_email)
    EditText email;
    @BindView(R.id.login_password)
    EditText password;

    private Listener listener;

    public static Fragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is found when attached and dropped on detach, so a submit while detached
        // does nothing.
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
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.login_submit)
    void onClickSubmit() {
        // The non-short-circuit & checks both fields, so each empty one gets its error mark from a
        // single tap.
        boolean valid = required(email) & required(password);
        if (valid && listener != null) {
            // The e-mail is trimmed, but the password is sent exactly as typed.
            listener.onLogin(email.getText().toString().trim(), password.getText().toString());
        }
    }

    /**
     * Marks an empty field; true when it is filled in.
     */
    static boolean required(EditText field) {
        // Whitespace-only text counts as empty. A filled field has any earlier error cleared, so a
        // fixed field loses its mark on the next submit.
        boolean filled = StringUtils.isNotBlank(field.getText());
        field.setError(filled ? null : field.getContext().getString(R.string.field_required));
        return filled;
    }
}
