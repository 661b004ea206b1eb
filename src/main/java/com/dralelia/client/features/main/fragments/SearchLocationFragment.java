/*
 * Runs a debounced address search over the query field and shows the results, or lists the saved
 * home and work addresses for a blank query. Text changes go into querySubject; once the service
 * is connected, a pipeline turns each settled query into a list for the adapter. A tapped item is
 * resolved to lines and coordinates, through a place lookup when it only has a place id. pick then
 * either hands the result to the SearchLocationFragmentListener or, while editedAddressId is set,
 * saves it as that saved address. The arguments fix the poi type, whether saved addresses are
 * listed and whether they may be edited.
 */
package com.dralelia.client.features.main.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelia.client.BaseFragment;
import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItem;
import com.dralelia.client.features.main.model.ListItemAdapter;
import com.dralelia.client.features.main.model.ListItemClickListenerModule;
import com.dralelia.client.features.main.model.ListItemOnClickListener;
import com.dralelia.client.features.main.model.searchAddress.AddressItem;
import com.dralelia.client.features.main.model.searchAddress.SearchLocationModule;
import com.dralelia.client.features.main.model.searchAddress.SearchLocationViewModel;
import com.dralelia.utils.Utils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;
import toothpick.config.Module;

/**
 * Looks an address up by name, or offers the saved home and work. A pick goes back to the
 * SearchLocationFragmentListener with the poi type it was opened for. The add/edit button of home
 * or work looks up the address to save there instead.
 */
public class SearchLocationFragment extends BaseFragment implements ListItemOnClickListener<ListItem> {

    /**
     * The poi type is returned with each pick and used by title(): 101 means pickup, 102
     * destination.
     */
    private static final String ARG_POI_TYPE = "arg_poi_type";
    /**
     * When false, a blank query lists nothing.
     */
    private static final String ARG_SHOW_USER_ADDRESSES = "arg_show_user_addresses";
    /**
     * When false, the edit action on a saved address and a tap on an unset saved address do
     * nothing.
     */
    private static final String ARG_EDIT_USER_ADDRESSES = "arg_edit_user_addresses";

    @BindView(R.id.search_location_query)
    EditText queryView;
    @BindView(R.id.search_location_title)
    TextView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Inject
    ListItemAdapter<ListItem> adapter;
    @Inject
    SearchLocationViewModel searchLocationViewModel;

    /**
     * Fed on every keystroke by the TextWatcher and by pick after a save. Only the pipeline built
     * in onServiceConnected reads it.
     */
    private final PublishSubject<String> querySubject = PublishSubject.create();
    private SearchLocationFragmentListener listener;
    /**
     * The saved address (1 home, 2 work) being looked up, or 0.
     */
    private long editedAddressId;

    /**
     * The values are read from the arguments later, so the fragment is to be created through this
     * method.
     */
    public static Fragment newInstance(int poiType, boolean showUserAddresses, boolean editUserAddresses) {
        Bundle args = new Bundle();
        args.putInt(ARG_POI_TYPE, poiType);
        args.putBoolean(ARG_SHOW_USER_ADDRESSES, showUserAddresses);
        args.putBoolean(ARG_EDIT_USER_ADDRESSES, editUserAddresses);
        SearchLocationFragment fragment = new SearchLocationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected List<Module> modules() {
        // Appends to the base modules, so this fragment's scope also provides the search view
        // model and, through ListItemClickListenerModule, this fragment as the click listener.
        List<Module> modules = super.modules();
        modules.add(new SearchLocationModule());
        modules.add(new ListItemClickListenerModule<>(this));
        return modules;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = Utils.getFragmentListener(this, SearchLocationFragmentListener.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_location, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setAdapter(adapter);
        // title() follows the poi type argument.
        titleView.setText(title());
        queryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change is pushed, and the pipeline's debounce drops the intermediate ones.
                querySubject.onNext(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // debounce waits for 300 ms of quiet, so typing "park" quickly gives one search, and
        // startWith seeds the current text so the first list appears without typing. switchMap
        // drops an older, slower search once a newer query arrives. A blank query lists saved
        // addresses only when the argument allows it and no address is being edited; otherwise it
        // emits nothing and the list keeps its items. Each search's error is logged and replaced
        // by an empty result inside switchMap, so one failure does not end the subscription.
        bind(querySubject.debounce(300, TimeUnit.MILLISECONDS)
                .startWith(queryView.getText().toString())
                .switchMap(query -> (StringUtils.isBlank(query)
                        ? getArguments().getBoolean(ARG_SHOW_USER_ADDRESSES) && editedAddressId == 0
                                ? searchLocationViewModel.userAddresses() : Observable.<List<ListItem>>empty()
                        : searchLocationViewModel.search(query, orderContext.getPickup()))
                        .subscribeOn(Schedulers.io())
                        .onErrorResumeNext(error -> {
                            Timber.e(error, "failed to search for %s", query);
                            return Observable.empty();
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adapter::setItems, error -> Timber.e(error, "address search failed")));
    }

    @Override
    public void onClick(int position, ListItem item, int actionType) {
        // Every item is cast to AddressItem, and a nonzero type marks a saved address.
        AddressItem address = (AddressItem) item;
        boolean userAddress = item.getType() != 0;
        // Action type 1, or a saved address with no lines, enters edit mode, and only when the
        // edit argument allows it. The query and list are cleared and the title names the address;
        // for example, home (type 2) sets editedAddressId to 1.
        if (userAddress && (actionType == 1 || address.getAddressLines() == null)) {
            if (getArguments().getBoolean(ARG_EDIT_USER_ADDRESSES)) {
                // type 2 stands for home (id 1), type 1 for work (id 2)
                editedAddressId = item.getType() == 2 ? 1 : 2;
                titleView.setText(getString(R.string.search_location_set, getString(item.getType() == 2
                        ? R.string.user_address_home : R.string.user_address_work)));
                queryView.setText("");
                adapter.setItems(Collections.emptyList());
            }
        } else if (address.getPlaceId() != null) {
            bind(serviceHelper.getService().getPlaceById(address.getPlaceId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(place -> pick(Utils.addressLines(place), place.getLatitude(), place.getLongitude()),
                            error -> Timber.e(error, "failed to get place %s", address.getPlaceId())));
        } else {
            // Any other item already carries its lines and coordinates.
            pick(address.getAddressLines(), address.getLatitude(), address.getLongitude());
        }
    }

    private void pick(CharSequence[] lines, Double latitude, Double longitude) {
        // The id is copied and the field reset before the request, so edit mode ends whether the
        // save succeeds or fails.
        if (editedAddressId != 0) {
            long id = editedAddressId;
            editedAddressId = 0;
            bind(serviceHelper.getService().updateUserAddress(id, lines, latitude, longitude)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(saved -> {
                        // On success the title returns to the argument's one. Pushing "" runs a
                        // blank query, which, with editedAddressId back at 0, lists the saved
                        // addresses again when the argument allows it.
                        titleView.setText(title());
                        queryView.setText("");
                        querySubject.onNext("");
                    }, error -> Timber.e(error, "failed to save address %s", id)));
        } else if (listener != null) {
            // Without an edit, the pick goes to the listener with the poi type from the arguments.
            // A detached fragment drops it.
            listener.onPickAddress(getArguments().getInt(ARG_POI_TYPE), lines, latitude, longitude);
        }
    }

    private int title() {
        int poiType = getArguments().getInt(ARG_POI_TYPE);
        // 101 gives the pickup title, 102 the destination title and any other value the generic
        // one.
        return poiType == 101 ? R.string.pickup_location : poiType == 102 ? R.string.destination_location : R.string.search_location_title;
    }

    @OnClick(R.id.search_location_cancel)
    void onClickCancel() {
        // The listener is null after detach, and the tap then does nothing.
        if (listener != null) {
            listener.onCancelSearchLocation();
        }
    }
}
