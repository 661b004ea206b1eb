/*
 * Connects a SearchLocationView to its layout. It fills the five view fields and wires debounced
 * clicks on the left action and search icon, focus changes, and text changes on the edit field to
 * the target's handler methods. It keeps the views and the watcher it attached listeners to, so
 * unbind can detach exactly those after clearing the target's fields. unbind may run only once.
 */
package com.dralelia.client.features.main.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class SearchLocationView_ViewBinding<T extends SearchLocationView> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can remove this exact watcher instance. Removing a different instance would
     * leave this one attached.
     */
    private TextWatcher nameEditTextWatcher;
    private View nameEditView;
    private View leftActionView;
    private View searchIconView;

    @UiThread
    public SearchLocationView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.location_left_action, "field 'locationLeftAction' and method 'onLeftActionClicked'");
        target.locationLeftAction = Utils.castView(view, R.id.location_left_action, "field 'locationLeftAction'", ImageButton.class);
        leftActionView = view;
        // The debouncing listener drops rapid repeated clicks, so onLeftActionClicked is not
        // called twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftActionClicked();
            }
        });
        target.locationLabelView = Utils.findRequiredViewAsType(source, R.id.location_label, "field 'locationLabelView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.location_name_edit, "field 'locationNameEditView', method 'onFocusChanged', and method 'onTextChanged'");
        target.locationNameEditView = Utils.castView(view, R.id.location_name_edit, "field 'locationNameEditView'", EditText.class);
        nameEditView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChanged(p1);
            }
        });
        // Only the during-change callback is forwarded, with the full current text. The before and
        // after callbacks do nothing.
        nameEditTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(
                    CharSequence p0, int p1, int p2, int p3)
            
            { 
                target.onTextChanged(p0);
            }
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) { }
            @Override
            public void afterTextChanged(Editable p0) { }
        };
        ((TextView) view).addTextChangedListener(nameEditTextWatcher);
        target.locationNameView = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationNameView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.location_search_icon, "field 'searchButton' and method 'onClick'");
        target.searchButton = Utils.castView(view, R.id.location_search_icon, "field 'searchButton'", ImageButton.class);
        searchIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view, the search icon itself, so the target's onClick takes
                // its cursor-to-end branch.
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of detaching listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.locationLeftAction = null;
        target.locationLabelView = null;
        target.locationNameEditView = null;
        target.locationNameView = null;
        target.searchButton = null;

        // Listeners are detached from the saved view references, because the target's fields were
        // already nulled above.
        leftActionView.setOnClickListener(null);
        leftActionView = null;
        nameEditView.setOnFocusChangeListener(null);
        ((TextView) nameEditView).removeTextChangedListener(nameEditTextWatcher);
        nameEditTextWatcher = null;
        nameEditView = null;
        searchIconView.setOnClickListener(null);
        searchIconView = null;

        this.target = null;
    }
}
