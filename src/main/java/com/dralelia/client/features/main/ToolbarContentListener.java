/*
 * Navigation callbacks for toolbar content fragments: push by class name, go back, or read the
 * root fragment.
 */
package com.dralelia.client.features.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface ToolbarContentListener {

    Fragment getRootFragment();

    void pushFragment(final String fragmentName, final Bundle data, final boolean addToBackStack);

    void onBack();
}
