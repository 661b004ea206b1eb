/*
 * Lists the app's languages once the service connects, through a view model created lazily from
 * this fragment's scope. A tap stores the chosen language through the service and recreates the
 * activity so its resources load again in that language. Until the connection is made, the list
 * stays empty.
 */
package com.dralelia.client.features.locale;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelia.client.R;
import com.dralelia.client.features.locale.model.LocaleItem;
import com.dralelia.client.features.locale.model.LocaleModule;
import com.dralelia.client.features.locale.model.LocaleViewModel;
import com.dralelia.client.features.main.ToolbarContentFragment;
import com.dralelia.client.features.main.model.ListItemAdapter;
import com.dralelia.client.features.main.model.ListItemClickListenerModule;
import com.dralelia.client.features.main.model.ListItemOnClickListener;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;
import toothpick.Lazy;
import toothpick.config.Module;

/**
 * The app's languages, the chosen one checked. Picking one stores it, and the screen comes back
 * in that language.
 */
public class LocaleFragment extends ToolbarContentFragment implements ListItemOnClickListener<LocaleItem> {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @Inject
    ListItemAdapter<LocaleItem> adapter;
    /**
     * Made once the service is there, which it reads the stored choice from.
     */
    @Inject
    Lazy<LocaleViewModel> localeViewModel;

    @Override
    protected List<Module> modules() {
        // The locale module provides the view model, and the click-listener module is built with
        // this fragment so taps reach onClick.
        List<Module> modules = super.modules();
        modules.add(new LocaleModule());
        modules.add(new ListItemClickListenerModule<>(this));
        return modules;
    }

    @Override
    protected int getTitleResId() {
        return R.string.language_title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_refresh_list, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setAdapter(adapter);
        // The list is whole from the start: nothing to pull.
        swipeRefreshLayout.setEnabled(false);
        return view;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // get() creates the view model on first use, once the connection exists; the items are
        // built on an IO thread because LocaleViewModelImpl blocks while reading the stored
        // settings.
        bind(localeViewModel.get().getItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adapter::setItems, error -> Timber.e(error, "failed to get languages")));
    }

    @Override
    public void onClick(int position, LocaleItem item, int actionType) {
        // item.getLocale() is a language code such as "ar". On success, recreating the activity
        // rebuilds it and this screen in the new language; a failure is only logged and the list
        // stays unchanged.
        bind(serviceHelper.getService().updateLocale(item.getLocale())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(settings -> getActivity().recreate(), error -> Timber.e(error, "failed to change language")));
    }
}
