/*
 * Shows the help rows as a list and turns each row's action type into the matching step: pushing
 * another screen into the host, starting a call, e-mail or browser intent, or collecting logs
 * through the service and sharing them. The fragment's scope adds the help view model, and this
 * fragment serves as the list's click listener.
 */
package com.dralelia.client.features.help;

import android.content.Intent;
import android.net.Uri;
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
import com.dralelia.client.features.help.model.HelpItem;
import com.dralelia.client.features.help.model.HelpModule;
import com.dralelia.client.features.help.model.HelpViewModel;
import com.dralelia.client.features.locale.LocaleFragment;
import com.dralelia.client.features.main.ToolbarContentFragment;
import com.dralelia.client.features.main.model.ListItemAdapter;
import com.dralelia.client.features.main.model.ListItemClickListenerModule;
import com.dralelia.client.features.main.model.ListItemOnClickListener;
import com.dralelia.utils.Utils;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;
import toothpick.config.Module;

/**
 * Help: feedback, customer care, e-mail, the website, terms and legal texts, language, sending
 * the app's log, and the app version.
 */
public class HelpFragment extends ToolbarContentFragment implements ListItemOnClickListener<HelpItem> {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @Inject
    ListItemAdapter<HelpItem> adapter;
    @Inject
    HelpViewModel helpViewModel;

    @Override
    protected List<Module> modules() {
        List<Module> modules = super.modules();
        modules.add(new HelpModule());
        // Built with this fragment, which implements ListItemOnClickListener for HelpItem rows, so
        // taps are handled in onClick below.
        modules.add(new ListItemClickListenerModule<>(this));
        return modules;
    }

    @Override
    protected int getTitleResId() {
        return R.string.nav_help;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_refresh_list, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setAdapter(adapter);
        // The list is whole from the start: nothing to pull.
        swipeRefreshLayout.setEnabled(false);
        // With HelpViewModelImpl, which returns Observable.just, the list arrives at once on the
        // calling thread; the subscription is still cleared at onStop like any other.
        bind(helpViewModel.getItems().subscribe(adapter::setItems));
        return view;
    }

    @Override
    public void onClick(int position, HelpItem item, int actionType) {
        // The action type chooses the behavior and the item supplies its data, such as the phone
        // number or e-mail address from getDetail() or the link from getUrl().
        switch (actionType) {
            case HelpItem.ACTION_FEEDBACK:
                // Passing true adds the push to the back stack, so Back returns to this list.
                pushFragment(FeedbackFragment.class, new Bundle(), true);
                break;
            case HelpItem.ACTION_CALL_CUSTOMER_CARE:
                Utils.callPhoneNumber(getContext(), item.getDetail());
                break;
            case HelpItem.ACTION_LEGAL:
            case HelpItem.ACTION_TERMS:
                // Terms and legal share one screen: the action type picks the handle, and the
                // row's title string is passed as its second argument.
                pushFragment(SysDataTextFragment.class, SysDataTextFragment.getArgs(
                        actionType == HelpItem.ACTION_TERMS ? SysDataTextFragment.HANDLE_TERMS : SysDataTextFragment.HANDLE_LEGAL,
                        getString(item.getTitleResId())), true);
                break;
            case HelpItem.ACTION_LANGUAGE:
                pushFragment(LocaleFragment.class, new Bundle(), true);
                break;
            case HelpItem.ACTION_EMAIL_US:
                // ACTION_SENDTO with a mailto URI offers only apps that can send e-mail.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + item.getDetail())));
                break;
            case HelpItem.ACTION_SOCIAL_LINKS:
            case HelpItem.ACTION_OPEN_URL:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
                break;
            case HelpItem.ACTION_SEND_LOGS:
                // Needs a connected service; the log is gathered on an IO thread and shared from
                // the main thread as a stream extra, with read permission granted to the receiving
                // app.
                bind(serviceHelper.getService().collectLogs()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(log -> startActivity(new Intent(Intent.ACTION_SEND)
                                .setType("text/plain")
                                .putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.help_email)})
                                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.help_send_logs))
                                .putExtra(Intent.EXTRA_STREAM, log)
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)),
                                error -> Timber.e(error, "failed to collect logs")));
                break;
            // Rows with no action, such as the app version row, do nothing on a tap.
            default:
                break;
        }
    }
}
