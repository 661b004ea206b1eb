/*
 * Base for screens shown under the main toolbar. On attach it obtains a ToolbarContentListener and
 * forwards push and back navigation to it. Subclasses give their title through a string resource.
 */
package com.dralelia.client.features.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;

import com.dralelia.client.BaseFragment;
import com.dralelia.utils.Utils;

public class ToolbarContentFragment extends BaseFragment {

    protected ToolbarContentListener listener;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The listener is cleared again in onDetach. While detached, pushFragment and onBack do
        // nothing instead of failing.
        listener = Utils.getFragmentListener(this, ToolbarContentListener.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    protected void pushFragment(final Class<? extends BaseFragment> fragment,
                                final Bundle data,
                                final boolean addToBackStack) {
        if (listener != null) {
            // Only the fragment's class name crosses the interface, together with its arguments
            // and the back-stack flag.
            listener.pushFragment(fragment.getName(), data, addToBackStack);
        }
    }

    protected void onBack() {
        if (listener != null) {
            listener.onBack();
        }
    }

    @StringRes
    protected int getTitleResId() {
        return 0;
    }

    /**
     * The default resource id 0 means no title, so this returns null. A subclass returning a real
     * string resource gets that resource's text.
     */
    protected CharSequence getTitle() {
        return (getTitleResId() != 0)
                ? getString(getTitleResId())
                : null;
    }
}
