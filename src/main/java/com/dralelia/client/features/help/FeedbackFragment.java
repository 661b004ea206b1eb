/*
 * Lets the rider send feedback text with a name and e-mail, which are prefilled from the profile
 * once the service connects, and open the app's store page. Submitting checks the text first,
 * disables the button while the request runs and enables it again on either outcome.
 */
package com.dralelia.client.features.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelia.client.R;
import com.dralelia.client.features.dialogs.ErrorDialogFragment;
import com.dralelia.client.features.main.ToolbarContentFragment;
import com.dralelia.utils.Utils;

import org.apache.commons.lang3.StringUtils;

import retrofit2.adapter.rxjava.HttpException;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Feedback to the operator, with the rider's name and e-mail, and a way to review the app in the
 * store.
 */
public class FeedbackFragment extends ToolbarContentFragment {

    /**
     * Tag of the error dialog, which is shown in the child fragment manager.
     */
    private static final String TAG_FEEDBACK_FAILED = "tag_feedback_failed";

    @BindView(R.id.feedback_name) EditText name;
    @BindView(R.id.feedback_email) EditText email;
    @BindView(R.id.feedback_text) EditText feedback;
    @BindView(R.id.feedback_submit) Button submit;
    @BindView(R.id.feedback_review) Button review;
    @BindView(R.id.feedback_scroll_view) ScrollView scrollView;

    @Override
    protected int getTitleResId() {
        return R.string.help_feedback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // Runs on each connection: the profile is fetched on an IO thread and fills the fields on
        // the main thread, and a null profile leaves the fields as they are.
        bind(serviceHelper.getService().getProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> {
                    if (profile != null) {
                        name.setText(profile.getFullName());
                        email.setText(profile.getEmail());
                    }
                }, error -> Timber.e(error, "failed to get profile")));
    }

    @OnClick(R.id.feedback_submit)
    void onClickSubmit() {
        // Blank means empty or only whitespace, for example "  "; the error shows on the field and
        // nothing is sent.
        if (StringUtils.isBlank(feedback.getText())) {
            feedback.setError(getString(R.string.feedback_empty));
            return;
        }
        // Disabled so a second tap can't send the same feedback while the first request is still
        // running.
        submit.setEnabled(false);
        bind(serviceHelper.getService().sendFeedback(name.getText().toString(), email.getText().toString(),
                feedback.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    submit.setEnabled(true);
                    // Only the feedback text is cleared on success; the name and e-mail stay for a
                    // next message.
                    feedback.setText("");
                    Utils.showAlert(getContext(), 0, R.string.feedback_sent);
                }, error -> {
                    Timber.e(error, "failed to send feedback");
                    submit.setEnabled(true);
                    // Title and message use the same string; an HTTP failure also passes the
                    // exception to the builder, while other errors show only the text.
                    ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getContext())
                            .title(getString(R.string.feedback_failed))
                            .message(getString(R.string.feedback_failed));
                    if (error instanceof HttpException) {
                        builder.httpError((HttpException) error);
                    }
                    builder.show(getChildFragmentManager(), TAG_FEEDBACK_FAILED);
                }));
    }

    @OnClick(R.id.feedback_review)
    void onClickReview() {
        // Opens the store link built by Utils with whatever app handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.getPlayStoreLink(getContext()))));
    }
}
