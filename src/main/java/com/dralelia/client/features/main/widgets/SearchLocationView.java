/*
 * Drives one location row that switches between a collapsed state (fixed height, alpha 0.75) and
 * an expanded state (wrapped height, full alpha), showing either a plain name TextView or an
 * editable field according to isEditable. Typing in the field reports the text through
 * onLocationNameChanged. The host answers with setAddresses, which opens a suggestion popup while
 * no address is selected. Picking a row goes through setAddress and then onAddressSelected. expand
 * and collapse raise the isExpanding or isCollapsing flag and call onStateChanging.
 * AnimationChangedListener clears the flags and calls onStateChanged when the 500 ms animation
 * ends or is cancelled. A handler left null is skipped.
 */
package com.dralelia.client.features.main.widgets;

import android.animation.Animator;
import android.content.Context;
import android.location.Address;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.ListPopupWindow;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.dralelia.client.R;
import com.dralelia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.functions.Action1;

public class SearchLocationView {

    @BindView(R.id.location_label)
    TextView locationLabelView;

    @BindView(R.id.location_search_icon)
    ImageButton searchButton;

    @BindView(R.id.location_left_action)
    ImageButton locationLeftAction;

    @BindView(R.id.location_name_edit)
    EditText locationNameEditView;

    @BindView(R.id.location_name)
    TextView locationNameView;

    /**
     * Root row view: its click routes to onClick, and expand and collapse change its height, alpha
     * and layout.
     */
    private View view;
    private Action1<SearchLocationView> onSearchClicked;
    private Action1<SearchLocationView> onLeftButtonClicked;
    private Action1<String> onLocationNameChanged;
    private Action1<View> onStateChanged;
    private Action1<View> onStateChanging;
    /**
     * Boxed on purpose: null means no state has been applied yet, and both expand and collapse
     * treat null as "go ahead". The constructor's collapse leaves it true.
     */
    private Boolean isCollapsed;
    private boolean isCollapsing;
    private boolean isExpanding;
    private boolean isEditable;
    private Address selectedAddress;
    private Action1<Address> onAddressSelected;
    private ListPopupWindow popupWindow;
    private LocationNameSuggestionsAdapter adapter;
    /**
     * Set by setAddress just before its own setText on the edit field, so that change is not
     * reported as user typing.
     */
    private boolean skipTextChangeListener;

    public SearchLocationView(View view) {
        this.view = view;
        // Binding must come first, because collapse below touches locationNameView.
        ButterKnife.bind(this, view);
        adapter = new LocationNameSuggestionsAdapter(view.getContext(), new ArrayList<>());
        collapse();
        // Clicks on the row itself reach onClick with the root view, so the cursor-moving branch
        // there does not run.
        view.setOnClickListener(v -> onClick(v));
    }

    @OnTextChanged(value = R.id.location_name_edit, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence locationName) {
        // The flag is consumed by the first text change after it is set, and also whenever no
        // listener is registered, so it never covers more than one change.
        if (onLocationNameChanged != null && !skipTextChangeListener) {
            onLocationNameChanged.call(locationName.toString());
        } else {
            skipTextChangeListener = false;
        }
        // Every change clears the selection, including the one setAddress makes. That is why
        // setAddress assigns selectedAddress only after its setText.
        selectedAddress = null;
    }

    @OnFocusChange(R.id.location_name_edit)
    public void onFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            expand();
        }
    }

    @OnClick(R.id.location_search_icon)
    public void onClick(View view) {
        if (onSearchClicked != null) {
            onSearchClicked.call(this);
        }
        if (isEditable) {
            expand();
            locationNameEditView.requestFocus();
            if (view == searchButton) {
                // The cursor goes to the end of what the edit field holds now.
                locationNameEditView.setSelection(locationNameEditView.getText().length());
            }
        }
    }

    @OnClick(R.id.location_left_action)
    public void onLeftActionClicked() {
        if (onLeftButtonClicked != null) {
            onLeftButtonClicked.call(this);
        }
    }

    public void setLabel(@StringRes int resId) {
        locationLabelView.setText(resId);
    }

    public void setLeftIcon(@DrawableRes int dotResId) {
        locationLeftAction.setImageResource(dotResId);
    }

    public void setRightIcon(@DrawableRes int dotResId) {
        searchButton.setImageResource(dotResId);
    }

    public void setShowActionButtons(boolean show) {
        // INVISIBLE keeps the buttons' space in the layout, so the row does not shift.
        locationLeftAction.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        searchButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setName(String locationName) {
        locationNameView.setText(locationName);
    }

    public void expand() {
        // Returns only when already expanded. Null or true go on, so after construction the first
        // expand runs and a second one returns here.
        if (isCollapsed != null && !isCollapsed) {
            return;
        }
        isExpanding = true;
        if (onStateChanging != null) {
            onStateChanging.call(view);
        }

        // A changed height takes effect only after the requestLayout below.
        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (isEditable) {
            locationNameEditView.setVisibility(View.VISIBLE);
            locationNameView.setVisibility(View.GONE);
        } else {
            locationNameEditView.setVisibility(View.GONE);
            locationNameView.setVisibility(View.VISIBLE);
        }
        view.requestLayout();
        // Each animation gets a new listener that ends the expanding state and fires
        // onStateChanged about 500 ms later.
        view.animate()
                .alpha(1f)
                .setDuration(500L)
                .setListener(new AnimationChangedListener())
                .start();
        // Set after the animation starts. The listener reads it when the animation finishes, so it
        // sees false and requests focus on the name view.
        isCollapsed = false;
    }

    public void collapse() {
        // Runs for null or false and skips when already collapsed. Only locationNameView is hidden
        // here. The edit field's visibility is left as it is.
        if (isCollapsed == null || !isCollapsed) {
            isCollapsing = true;
            if (onStateChanging != null) {
                onStateChanging.call(view);
            }
            // The collapsed height comes in pixels from a dimension resource.
            view.getLayoutParams().height = view.getContext().getResources().getDimensionPixelSize(R.dimen.location_view_collapsed);
            locationNameView.setVisibility(View.GONE);
            view.requestLayout();
            view.animate()
                    .alpha(0.75f)
                    .setDuration(500L)
                    .setListener(new AnimationChangedListener())
                    .start();
            isCollapsed = true;
        }
    }

    public void setOnSearchClicked(Action1<SearchLocationView> onClickHandler) {
        onSearchClicked = onClickHandler;
    }

    public void setOnLeftButtonClicked(Action1<SearchLocationView> onClickHandler) {
        onLeftButtonClicked = onClickHandler;
    }

    public void setOnAddressSelected(Action1<Address> onAddressSelected) {
        this.onAddressSelected = onAddressSelected;
    }

    public void setOnLocationNameChanged(Action1<String> locationNameListener) {
        onLocationNameChanged = locationNameListener;
    }

    public void setOnStateChanged(Action1<View> locationNameListener) {
        onStateChanged = locationNameListener;
    }

    public void setOnStateChanging(Action1<View> onStateChanging) {
        this.onStateChanging = onStateChanging;
    }

    public boolean isCollapsed() {
        // Null, meaning no state applied yet, reads as not collapsed.
        return isCollapsed != null && isCollapsed;
    }

    public boolean isCollapsing() {
        return isCollapsing;
    }

    public boolean isExpanding() {
        return isExpanding;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setBackground(@DrawableRes int id) {
        this.view.setBackgroundResource(id);
    }

    public Address getSelectedAddress() {
        return selectedAddress;
    }

    public String getLocationName() {
        // Reads the read-only name view, not the edit field. setAddress writes the same string to
        // both.
        return locationNameView.getText().toString();
    }

    public void setAddresses(final List<Address> addresses) {
        // A null list is accepted: the adapter's getCount then returns 0.
        adapter.setAddresses(addresses);
        // The popup opens only while nothing is selected and there is at least one address. A
        // typed change clears the selection first, so new results after typing do show.
        if (selectedAddress == null && addresses != null && addresses.size() > 0) {
            showLocationSuggestions();
        }
    }

    public void setAddress(Address address) {
        String result = Utils.addressString(address);
        locationNameView.setText(result);
        // Must be set before setText on the edit field, whose synchronous text-changed callback
        // checks it.
        skipTextChangeListener = true;
        locationNameEditView.setText(result);
        // Assigned after setText, because onTextChanged just cleared it.
        selectedAddress = address;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // A blank address string collapses the row. Any other string expands it.
        if (StringUtils.isNotBlank(result)) {
            expand();
        } else {
            collapse();
        }
    }

    /**
     * Holds one suggestion row's two text views, bound once and reused through the row view's tag.
     */
    static class AddressViewHolder {
        @BindView(android.R.id.text1)
        TextView addressName;

        @BindView(android.R.id.text2)
        TextView addressDescription;

        AddressViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        void bind(Address address) {
            String[] addressLines = Utils.addressLines(address);
            // Example: the lines ["1 Main St", "Springfield"] give the name "1 Main St" and a
            // description built by Utils.addressString from the lines starting at index 1. With no
            // lines, both texts are emptied and the description row is removed.
            if (addressLines.length > 0) {
                addressName.setText(addressLines[0]);
                addressDescription.setText(Utils.addressString(addressLines, 1));
                addressDescription.setVisibility(View.VISIBLE);
            } else {
                addressName.setText("");
                addressDescription.setText("");
                addressDescription.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps its own list instead of ArrayAdapter's internal storage. getCount, getItem and
     * setAddresses all work on that field, so the list passed to super is never used.
     */
    private static class LocationNameSuggestionsAdapter extends ArrayAdapter<Address> {

        private List<Address> addresses;
        private Context context;

        public LocationNameSuggestionsAdapter(Context context, List<Address> addresses) {
            super(context,  android.R.layout.simple_list_item_2);
            this.addresses = addresses;
            this.context = context;
        }

        @Override
        public int getCount() {
            return addresses != null ? addresses.size() : 0;
        }

        @Override
        public Address getItem(int position) {
            // Expects a position below getCount. A null list would fail here, but getCount reports
            // 0 then.
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. The popup's click handler ignores the id and uses the
            // position.
            return 0;
        }

        private LayoutInflater getInflater(Context context) {
            return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated and given a holder only when no recycled view is offered. Recycled
            // rows reuse the holder stored in their tag.
            if (convertView == null) {
                convertView = getInflater(context).inflate(android.R.layout.simple_list_item_2, parent, false);
                convertView.setTag(new AddressViewHolder(convertView));
            }
            AddressViewHolder viewHolder = (AddressViewHolder) convertView.getTag();
            viewHolder.bind(getItem(position));
            return convertView;
        }

        public void setAddresses(List<Address> addresses) {
            // Stores the caller's list as is. notifyDataSetChanged makes an open popup redraw from
            // it.
            this.addresses = addresses;
            notifyDataSetChanged();
        }
    }

    /**
     * Shared end-of-animation handling. End and cancel do the same work, so a cancelled animation
     * still clears the flags and notifies onStateChanged.
     */
    private class AnimationChangedListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (onStateChanged != null) {
                onStateChanged.call(view);
            }
            isCollapsing = false;
            isExpanding = false;
            // isCollapsed is unboxed here. expand or collapse have always set it before their
            // animation can finish.
            if (!isCollapsed) {
                locationNameView.requestFocus();
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            if (onStateChanged != null) {
                onStateChanged.call(view);
            }
            isCollapsing = false;
            isExpanding = false;
            if (!isCollapsed) {
                locationNameView.requestFocus();
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * Builds and shows a popup when none exists, and shows again one that setAddress dismissed.
     * The item handler drops the reference, so the next suggestion list creates a fresh one.
     */
    private void showLocationSuggestions() {
        if (popupWindow == null) {
            popupWindow = new ListPopupWindow(view.getContext());
            popupWindow.setAdapter(adapter);
            popupWindow.setOnItemClickListener((adapterView, view, position, id) -> {
                Address address = adapter.getItem(position);
                // A null item skips setAddress. selectedAddress is still set to it and passed to
                // onAddressSelected.
                if (address != null) {
                    setAddress(address);
                }
                selectedAddress = address;
                if (onAddressSelected != null) {
                    onAddressSelected.call(selectedAddress);
                }
                // Dropping the reference makes the next showLocationSuggestions build a new popup
                // with a new handler.
                popupWindow.dismiss();
                popupWindow = null;
            });
            popupWindow.setAnchorView(locationNameView);
            // Non-modal, so touches outside the list still reach the views underneath, such as the
            // edit field.
            popupWindow.setModal(false);
            popupWindow.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);
            popupWindow.setDropDownGravity(Gravity.BOTTOM);
            popupWindow.show();
        } else if (!popupWindow.isShowing()) {
            popupWindow.show();
        }
    }
}
