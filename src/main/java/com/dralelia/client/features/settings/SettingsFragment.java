/*
 * Shows the account settings as a pull-to-refresh list and turns taps on its rows into service
 * calls. Rows come from the view model's getItems. They load on resume when the service is already
 * bound, and again when it connects. Every change goes through run, which calls the service off
 * the main thread and, on success, mostly reloads the list. Text settings use tagged input dialogs
 * whose tag routes the reply in onDialogInputSubmit, and the password change chains two dialogs
 * through the oldPassword field. Home and work are picked in a search fragment added to the child
 * back stack.
 */
package com.dralelia.client.features.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelia.api.exceptions.JomApiException;
import com.dralelia.client.R;
import com.dralelia.client.features.dialogs.ErrorDialogFragment;
import com.dralelia.client.features.dialogs.TextInputDialog;
import com.dralelia.client.features.main.ToolbarContentFragment;
import com.dralelia.client.features.main.fragments.SearchLocationFragment;
import com.dralelia.client.features.main.fragments.SearchLocationFragmentListener;
import com.dralelia.client.features.main.model.ListItemAdapter;
import com.dralelia.client.features.main.model.ListItemClickListenerModule;
import com.dralelia.client.features.main.model.ListItemOnClickListener;
import com.dralelia.client.features.settings.model.SettingsListItem;
import com.dralelia.client.features.settings.model.SettingsModule;
import com.dralelia.client.features.settings.model.SettingsViewModel;
import com.dralelia.client.features.susi.SusiActivity;
import com.dralelia.client.service.TaxiClientService;
import com.dralelia.utils.Utils;

import java.util.List;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;
import toothpick.config.Module;

/**
 * Account settings: account info, home and work, panic phone, the parent account link, password
 * and log out. A tap on a row changes its setting.
 */
public class SettingsFragment extends ToolbarContentFragment implements ListItemOnClickListener<SettingsListItem>,
        TextInputDialog.Listener, ErrorDialogFragment.OnPositiveButtonClickedListener, SwipeRefreshLayout.OnRefreshListener,
        SearchLocationFragmentListener {

    /**
     * These tags name the dialogs shown in the child fragment manager, so the shared callbacks can
     * tell which prompt answered; each one must stay distinct.
     */
    private static final String TAG_PANIC_PHONE = "tag_panic_phone";
    private static final String TAG_LINK_ACCOUNT = "tag_link_account";
    private static final String TAG_UNLINK_ACCOUNT = "tag_unlink_account";
    private static final String TAG_OLD_PASSWORD = "tag_old_password";
    private static final String TAG_NEW_PASSWORD = "tag_new_password";
    private static final String TAG_SETTINGS_FAILED = "tag_settings_failed";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Provided by the modules from modules(); row clicks reach onClick through the click listener
     * module built with this fragment.
     */
    @Inject
    ListItemAdapter<SettingsListItem> adapter;
    @Inject
    SettingsViewModel settingsViewModel;

    /**
     * Holds the first answer of the two-step password change until the new password is submitted;
     * nothing clears it afterwards.
     */
    private String oldPassword;

    @Override
    protected List<Module> modules() {
        // Extends the inherited list, so the parent's bindings stay and the settings bindings are
        // added on top.
        List<Module> modules = super.modules();
        modules.add(new SettingsModule());
        modules.add(new ListItemClickListenerModule<>(this));
        return modules;
    }

    @Override
    protected int getTitleResId() {
        return R.string.settings_title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Views must be bound before use; the adapter starts empty here and is filled later by
        // onRefresh.
        ButterKnife.bind(this, view);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a bound service nothing loads here; onServiceConnected does the first load
        // instead.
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
        // The spinner is switched on by hand, so a reload started from code looks like a pull.
        // Both outcomes switch it off again.
        swipeRefreshLayout.setRefreshing(true);
        // The view model call runs on the io scheduler, and its rows land on the main thread,
        // where the adapter may be touched. A failure is only logged and leaves the old rows in
        // place.
        bind(settingsViewModel.getItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    adapter.setItems(items);
                    swipeRefreshLayout.setRefreshing(false);
                }, error -> {
                    swipeRefreshLayout.setRefreshing(false);
                    Timber.e(error, "failed to get settings");
                }));
    }

    @Override
    public void onClick(int position, SettingsListItem item, int actionType) {
        // Rows not handled here, such as headers, account info and the account code, fall to
        // default and do nothing.
        switch (item.getType()) {
            case SettingsListItem.TYPE_HOME_ADDRESS:
            case SettingsListItem.TYPE_WORK_ADDRESS:
                // The search reports back with the address id (1 home, 2 work) as its poi type.
                onSearchAddress(item.getType() == SettingsListItem.TYPE_HOME_ADDRESS ? 1 : 2);
                break;
            case SettingsListItem.TYPE_LOGOUT:
                // After logout the sign-in screen starts in a new, cleared task, so back cannot
                // return to settings.
                run(serviceHelper.getService().logout(), () -> startActivity(SusiActivity.newIntent(getContext(), null, false)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)));
                break;
            case SettingsListItem.TYPE_PANIC_PHONE:
                input(R.string.settings_panic_phone, R.string.settings_panic_phone_hint, TAG_PANIC_PHONE);
                break;
            case SettingsListItem.TYPE_LINK_ACCOUNT:
                input(R.string.settings_link_account, R.string.settings_link_account_hint, TAG_LINK_ACCOUNT);
                break;
            case SettingsListItem.TYPE_ACCOUNT_LINKED:
                // Unlinking asks first; onPositiveButtonClicked recognises this dialog's positive
                // button by its tag.
                new ErrorDialogFragment.Builder(getContext())
                        .title(getString(R.string.settings_unlink_account))
                        .message(getString(R.string.settings_unlink_account_message))
                        .positive(getString(R.string.settings_unlink_account))
                        .negative(getString(R.string.link_account_cancel))
                        .show(getChildFragmentManager(), TAG_UNLINK_ACCOUNT);
                break;
            case SettingsListItem.TYPE_CHANGE_PASSWORD:
                input(R.string.settings_change_password, R.string.settings_old_password_hint, TAG_OLD_PASSWORD);
                break;
            default:
                break;
        }
    }

    /**
     * The dialog refuses empty input, so the submit callback is not handed an empty answer; the
     * message is left blank.
     */
    private void input(int title, int hint, String tag) {
        new TextInputDialog.Builder(getContext())
                .title(title)
                .message("")
                .hint(hint)
                .allowEmptyInput(false)
                .show(getChildFragmentManager(), tag);
    }

    @Override
    public void onDialogInputSubmit(String tag, String input) {
        // The dialog tag picks the branch; an unknown tag does nothing.
        TaxiClientService service = serviceHelper.getService();
        if (TAG_PANIC_PHONE.equals(tag)) {
            // The panic phone is saved by fetching the whole profile, changing that one field and
            // sending the profile back; the list then reloads.
            run(service.fetchProfile().flatMap(profile -> {
                profile.setPanicPhoneNumber(input);
                return service.updateProfile(profile);
            }), this::onRefresh);
        } else if (TAG_LINK_ACCOUNT.equals(tag)) {
            run(service.linkAccount(input), this::onRefresh);
        } else if (TAG_OLD_PASSWORD.equals(tag)) {
            // This is step one of two: the old password is kept, and a second dialog asks for the
            // new one under its own tag.
            oldPassword = input;
            input(R.string.settings_change_password, R.string.settings_new_password_hint, TAG_NEW_PASSWORD);
        } else if (TAG_NEW_PASSWORD.equals(tag)) {
            // The service answers with a flag, and false is turned into an error so run shows the
            // failure dialog instead of the success alert. The list is not reloaded, since no row
            // shows the password.
            run(service.changePassword(input, oldPassword).map(changed -> {
                if (!changed) {
                    throw new IllegalStateException("password not changed");
                }
                return changed;
            }), () -> Utils.showAlert(getContext(), 0, R.string.settings_password_changed));
        }
    }

    @Override
    public void onPositiveButtonClicked(ErrorDialogFragment dialog) {
        // Only the unlink prompt acts on its positive button; other dialogs reporting here, such
        // as the failure dialog, are ignored.
        if (TAG_UNLINK_ACCOUNT.equals(dialog.getTag())) {
            run(serviceHelper.getService().unlinkParentAccount(), this::onRefresh);
        }
    }

    @Override
    public void onSearchAddress(int addressId) {
        // The search is added in the settings_search container and put on the back stack, so back
        // or cancel can pop it.
        getChildFragmentManager().beginTransaction()
                .add(R.id.settings_search, SearchLocationFragment.newInstance(addressId, false, false))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onPickAddress(int addressId, CharSequence[] addressValues, Double latitude, Double longitude) {
        // A pick without both coordinates is ignored and the search stays open. Otherwise the
        // search is closed first, the address is saved and the list reloads.
        if (latitude != null && longitude != null) {
            getChildFragmentManager().popBackStack();
            run(serviceHelper.getService().updateUserAddress(addressId, addressValues, latitude, longitude), this::onRefresh);
        }
    }

    @Override
    public void onCancelSearchLocation() {
        getChildFragmentManager().popBackStack();
    }

    @Override
    public boolean onBackPressed() {
        // While the search is open, back closes it and the event is consumed; with an empty child
        // stack, false lets the caller handle back.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    /**
     * Every service call takes this path: work on io, result on main. Success ignores the value
     * and runs then. Failure logs and shows one settings-failed dialog, adding details when the
     * error is an HttpException or a JomApiException and keeping the generic text otherwise.
     */
    private void run(Observable<?> call, Action0 then) {
        bind(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> then.call(), error -> {
                    Timber.e(error, "settings call failed");
                    ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getContext())
                            .title(getString(R.string.settings_failed))
                            .message(getString(R.string.settings_failed));
                    if (error instanceof HttpException) {
                        builder.httpError((HttpException) error);
                    } else if (error instanceof JomApiException) {
                        builder.jomError((JomApiException) error);
                    }
                    builder.show(getChildFragmentManager(), TAG_SETTINGS_FAILED);
                }));
    }
}
