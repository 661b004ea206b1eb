/*
 * Shows the welcome layout and passes a tap on its login or register button to a Listener taken
 * from the host while the fragment is attached. The listener is set in onAttach and cleared in
 * onDetach, so a click outside that window is dropped.
 */
package com.dralelia.client.features.susi.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelia.client.BaseFragment;
import com.dralelia.client.R;
import com.dralelia.utils.Utils;

/**
 * The welcome screen: sign in or create an account.
 */
public class SusiFragment extends BaseFragment {

    /**
     * Callbacks the host implements to move from the welcome screen to the login or the
     * registration screen.
     */
    public interface Listener {
        void onShowLogin();

        void onShowRegister();
    }

    private Listener listener;

    public static Fragment newInstance() {
        return new SusiFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = Utils.getFragmentListener(this, Listener.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference in onDetach is why each click handler checks for null before
        // calling it.
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_susi, container, false);
        // Binding after inflating wires the @OnClick methods below to the susi_login and
        // susi_register views of this layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.susi_login)
    void onClickLogin() {
        if (listener != null) {
            listener.onShowLogin();
        }
    }

    @OnClick(R.id.susi_register)
    void onClickRegister() {
        if (listener != null) {
            listener.onShowRegister();
        }
    }
}
