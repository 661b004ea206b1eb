/*
 * Renders a saved home or work address row and forwards taps on its action button. bind takes the
 * label from the item type, shows the first address line, and switches the action icon between add
 * and edit depending on whether the item holds an address. The click handler reports the adapter
 * position, the held item and action code 1 to the click listener kept by the base class. Fields
 * are filled by the matching ViewBinding before bind is called.
 */
package com.dralelia.client.features.main.model.searchAddress;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItem;
import com.dralelia.client.features.main.model.ListItemViewHolder;

public class UserAddressItemViewHolder extends ListItemViewHolder<ListItem> implements UserAddressItemView {
    @BindView(R.id.address_icon)
    ImageView addressIcon;
    @BindView(R.id.address_action)
    ImageButton addressAction;
    @BindView(R.id.address_name)
    TextView addressName;
    @BindView(R.id.address_value)
    TextView addressValue;

    private Context context;

    public UserAddressItemViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    @Override
    public void bind(@NonNull UserAddressItem item) {
        String name = item.getAddressName();
        // Types 2 and 1 replace the stored name with the localized home or work string, and any
        // other type keeps getAddressName.
        if (item.getType() == 2) {
            name = context.getResources().getString(R.string.user_address_home);
        } else if (item.getType() == 1) {
            name = context.getResources().getString(R.string.user_address_work);
        }
        addressName.setText(name);
        // Empty items skip this line, and the branch below sets their text instead, so a recycled
        // row never keeps an old value.
        if (item.getAddressLines() != null && item.getAddressLines().length > 0) {
            addressValue.setText(item.getAddressLines()[0]);
        }
        // The add prompt is formatted with the label set just above, so this must stay after
        // addressName.setText.
        if (item.isEmpty()) {
            addressValue.setText(context.getString(R.string.user_address_add, addressName.getText()));
            addressAction.setImageResource(R.drawable.ic_address_add);
        } else {
            addressAction.setImageResource(R.drawable.ic_address_edit);
        }
        // Any type other than 1 gets the home icon.
        addressIcon.setImageResource(item.getType() == 1 ? R.drawable.ic_address_work : R.drawable.ic_address_home);
    }

    @OnClick(R.id.address_action)
    public void onActionClick() {
        // Taps are ignored when no listener has been set.
        if (clickListener != null) {
            clickListener.onClick(getAdapterPosition(), item, 1);
        }
    }
}
