/*
 * Lists the stored payment methods with pull-to-refresh and acts on them through the service: a
 * long press runs set-default or delete and then reloads. In pick mode, a tap sets the default and
 * finishes the activity with RESULT_OK. The list is loaded by onRefresh, which runs when the
 * service connects, on each resume while connected, and on the swipe gesture; the items replace
 * the adapter contents on the main thread. Dependencies come from PaymentMethodsModule and a
 * click-listener module bound to this fragment, both added to the base modules.
 */
package com.dralelia.client.features.payment.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelia.client.R;
import com.dralelia.client.features.main.ToolbarContentActivity;
import com.dralelia.client.features.main.ToolbarContentFragment;
import com.dralelia.client.features.main.model.ListItemAdapter;
import com.dralelia.client.features.main.model.ListItemClickListenerModule;
import com.dralelia.client.features.main.model.ListItemOnClickListener;
import com.dralelia.client.features.main.model.ListItemOnLongClickListener;
import com.dralelia.client.features.main.model.ListItemViewHolder;
import com.dralelia.client.features.payment.fragments.model.PaymentMethodItem;
import com.dralelia.client.features.payment.fragments.model.PaymentMethodsModule;
import com.dralelia.client.features.payment.fragments.model.PaymentMethodsViewModel;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;
import toothpick.config.Module;

/**
 * The rider's stored cards. A long press offers "set as default" and "delete". With
 * args(true) the screen picks the card for the ride: a tap makes it the default and closes.
 */
public class PaymentMethodsFragment extends ToolbarContentFragment implements
        ListItemOnClickListener<PaymentMethodItem>, ListItemOnLongClickListener<PaymentMethodItem>,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument key for the pick-mode flag read in onClick.
     */
    private static final String ARG_PAYMENT_METHOD_INPUT = "arg_payment_method_input";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @Inject
    ListItemAdapter<PaymentMethodItem> adapter;
    @Inject
    PaymentMethodsViewModel paymentMethodsViewModel;

    /**
     * True puts the screen in pick mode, where a tap chooses the card and closes the screen; false
     * or no arguments leaves taps without effect.
     */
    public static Bundle args(boolean paymentMethodInput) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_PAYMENT_METHOD_INPUT, paymentMethodInput);
        return args;
    }

    @Override
    protected List<Module> modules() {
        // Added to the base list rather than replacing it, so the base class's bindings stay in
        // place.
        List<Module> modules = super.modules();
        modules.add(new PaymentMethodsModule());
        // This fragment serves as both the tap and the long-press listener for the adapter's rows.
        modules.add(new ListItemClickListenerModule<>(this, this));
        return modules;
    }

    @Override
    protected int getTitleResId() {
        return R.string.payment_methods_title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_methods, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also reloads after a card was added on the screen this one started.
        if (serviceHelper.getService() != null) {
            onRefresh();
        }
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The spinner is set by hand so that loads started from code show it too; both result
        // paths clear it.
        swipeRefreshLayout.setRefreshing(true);
        bind(paymentMethodsViewModel.getItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    adapter.setItems(items);
                    swipeRefreshLayout.setRefreshing(false);
                }, error -> {
                    // On failure the adapter keeps its previous items; the error is only logged.
                    swipeRefreshLayout.setRefreshing(false);
                    Timber.e(error, "failed to get payment methods");
                }));
    }

    @OnClick(R.id.payment_methods_add)
    void onClickAdd() {
        // Opened without asking for a result; the new card appears through the reload in onResume
        // when this screen returns.
        startActivity(ToolbarContentActivity.newIntent(getContext(), new Bundle(), AddPaymentMethodFragment.class));
    }

    @Override
    public void onClick(int position, PaymentMethodItem item, int actionType) {
        // Taps act only in pick mode and only on rows with an id, so the placeholder row and taps
        // in plain listing mode do nothing.
        if (item.getPaymentMethodId() != null && getArguments() != null
                && getArguments().getBoolean(ARG_PAYMENT_METHOD_INPUT)) {
            // The screen closes only after the server accepts the new default; on failure run just
            // logs and the screen stays open.
            run(serviceHelper.getService().setDefaultPaymentMethod(item.getPaymentMethodId()), () -> {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            });
        }
    }

    @Override
    public void onLongClick(int position, PaymentMethodItem item, ListItemViewHolder<PaymentMethodItem> holder) {
        // Rows without an id, such as the no-methods placeholder, get no menu.
        Long id = item.getPaymentMethodId();
        if (id != null) {
            // Entry 0 of payment_method_actions sets the default and any other entry deletes;
            // either way the list reloads once the call succeeds.
            new AlertDialog.Builder(getContext())
                    .setItems(R.array.payment_method_actions, (dialog, which) -> run(which == 0
                            ? serviceHelper.getService().setDefaultPaymentMethod(id)
                            : serviceHelper.getService().deletePaymentMethod(id), this::onRefresh))
                    .show();
        }
    }

    /**
     * Shared runner for one-shot service calls: the call runs on io, the follow-up runs on the
     * main thread and is skipped on error, which is only logged.
     */
    private void run(Observable<?> call, Runnable then) {
        bind(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> then.run(), error -> Timber.e(error, "payment method call failed")));
    }
}
