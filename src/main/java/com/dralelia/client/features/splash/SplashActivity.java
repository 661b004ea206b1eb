/*
 * Shows a splash layout and, once the base activity reports its service connected, waits one
 * second, reads the stored user from the service, opens either the main screen or SusiActivity,
 * and finishes itself. A failed read is handled like having no stored user, and the pending wait
 * is cancelled if the activity is destroyed first.
 */
package com.dralelia.client.features.splash;

import android.content.Intent;
import android.os.Bundle;

import com.dralelia.api.model.User;
import com.dralelia.client.BaseActivity;
import com.dralelia.client.R;
import com.dralelia.client.features.main.MainActivity;
import com.dralelia.client.features.susi.SusiActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SplashActivity extends BaseActivity {

    /**
     * Held so that onDestroy can cancel the delayed read; it stays null until the service
     * connects.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // The value -1L only starts the one-second timer; the chosen Intent is delivered on the
        // main thread, where the next activity is started and this one finished.
        this.subscription =
                Observable.just(-1L)
                        .delay(1000, TimeUnit.MILLISECONDS)
                        .flatMap(aLong -> isLoggedIn())
                        .map(user -> nextIntent(user))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(intent -> {
                                    startActivity(intent);
                                    finish();
                                }, error -> {
                                    // A stored user that can't be read leads on as no user does.
                                    Timber.e(error, "failed to read the stored user");
                                    startActivity(nextIntent(null));
                                    finish();
                                }
                        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a late result from starting an activity after this one is gone; the
        // null check covers a destroy that happens before the service connected.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * The splash leads on by the stored user itself, once its second is over.
     */
    @Override
    protected void toWelcomeScreen() {
    }

    private Observable<User> isLoggedIn() {
        return serviceHelper.getService().getStoredUser();
    }

    /*pkg*/ final Intent nextIntent(User user) {
        // No user, an unconfirmed account, a banned user or an expired token each lead to
        // SusiActivity with the user's token and confirmation flag. For example, a confirmed but
        // banned user passes its token and true, while null passes null and false.
        final Intent result;
        if (user == null || !user.isAccountConfirmed() || user.isBanned() || user.isTokenExpired()) {
            final boolean isAccountConfirmed = user != null ? user.isAccountConfirmed(): false;
            final String token = user != null ? user.getToken() : null;
            result = SusiActivity.newIntent(this, token, isAccountConfirmed);
        } else {
            result = new Intent(this, MainActivity.class);
        }
        return result;
    }
}
