/*
 * Starts from an intent that names a fragment class and its arguments, and places that fragment in
 * the content container without a back-stack entry; later pushes replace it and are stacked. The
 * toolbar title follows the fragment in the container and is set both when a fragment attaches and
 * when the back stack changes, while the navigation arrow acts like Back.
 */
package com.dralelia.client.features.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelia.client.BaseActivity;
import com.dralelia.client.BaseFragment;
import com.dralelia.client.R;

/**
 * Hosts one BaseFragment, made from its class and arguments, under a toolbar with the fragment's
 * title and a back arrow. Fragments push further screens through ToolbarContentListener; a result
 * a fragment sets on this activity goes back to the caller.
 */
public class ToolbarContentActivity extends BaseActivity
        implements ToolbarContentListener, FragmentManager.OnBackStackChangedListener {

    /**
     * Keys for the extras newIntent writes and onCreate reads back.
     */
    private static final String EXTRA_FRAGMENT_CLASS = "extra_fragment_class";
    private static final String EXTRA_FRAGMENT_ARGS = "extra_fragment_args";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title_text)
    TextView toolbarTitleText;

    /**
     * Only the class name travels in the intent; the fragment is instantiated by name, so the
     * class needs a public no-argument constructor.
     */
    public static Intent newIntent(Context context, Bundle args, Class<? extends BaseFragment> fragmentClass) {
        return new Intent(context, ToolbarContentActivity.class)
                .putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass.getName())
                .putExtra(EXTRA_FRAGMENT_ARGS, args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_content);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // Called once directly, because the listener fires only on later changes.
        onBackStackChanged();

        // On recreation the fragment manager restores the stacked fragments itself, so the first
        // fragment is pushed only on a fresh start.
        if (savedInstanceState == null) {
            pushFragment(getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS),
                    getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS), false);
        }
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The null check covers fragments that attach before ButterKnife has bound the views, such
        // as those restored during super.onCreate.
        if (fragment instanceof ToolbarContentFragment && toolbarTitleText != null) {
            toolbarTitleText.setText(((ToolbarContentFragment) fragment).getTitle());
        }
    }

    @Override
    public void onBackStackChanged() {
        Fragment fragment = getRootFragment();
        // Also runs after a pop, so the title returns to the screen now shown.
        if (fragment instanceof ToolbarContentFragment) {
            toolbarTitleText.setText(((ToolbarContentFragment) fragment).getTitle());
        }
    }

    @Override
    public Fragment getRootFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.toolbar_content);
    }

    @Override
    public void pushFragment(String fragmentName, Bundle data, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.toolbar_content, Fragment.instantiate(this, fragmentName, data));
        if (addToBackStack) {
            transaction.addToBackStack(fragmentName);
        }
        // commit is asynchronous, so right after a push getRootFragment still returns the previous
        // fragment.
        transaction.commit();
    }

    @Override
    public void onBack() {
        // Fragments take the same path as the back key, so the front fragment still gets the
        // chance to keep Back.
        onBackPressed();
    }

    /**
     * The front fragment may keep Back; otherwise the last pushed screen goes, then this activity.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getRootFragment();
        // A fragment that is not a BaseFragment, or an empty container, goes straight to the
        // default handling.
        if (!(fragment instanceof BaseFragment) || !((BaseFragment) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
