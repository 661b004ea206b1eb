/*
 * Adapts a saved UserAddress into a list item. Non-blank address text becomes the single address
 * line, the coordinates come straight from the address, and the type is 1 for the work id and 2
 * otherwise. UserAddressItemViewHolder reads the type, name, first line and isEmpty to choose the
 * label, icon and action.
 */
package com.dralelia.client.features.main.model.searchAddress;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dralelia.api.model.UserAddress;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings({"WeakerAccess", "NullableProblems"})
public class UserAddressItem implements AddressItem<UserAddressItemView> {
    private String[] addressLines;
    private Double latitude;
    private Double longitude;
    private int type;
    private UserAddress address;

    public UserAddressItem(@NonNull UserAddress address) {
        this.address = address;
        // Null, empty or whitespace-only text leaves addressLines null, which isEmpty then reports
        // as an empty slot.
        if (StringUtils.isNotBlank(address.getAddress())) {
            this.addressLines = new String[]{address.getAddress()};
        }
        this.latitude = address.getLat();
        this.longitude = address.getLng();
        // The type defaults to 2, which is shown as home. Only an id equal to USER_ADDRESS_WORK_ID
        // switches it to 1, the work type.
        this.type = 2;
        if(address.getId() == UserAddress.USER_ADDRESS_WORK_ID){
            this.type = 1;
        }
    }

    @Nullable
    @Override
    public CharSequence[] getAddressLines() {
        return addressLines;
    }

    @Nullable
    @Override
    public Double getLatitude() {
        return latitude;
    }

    @Nullable
    @Override
    public Double getLongitude() {
        return longitude;
    }

    @NonNull
    String getAddressName() {
        return address.getName();
    }

    // This is true only when no non-blank address text was given, and it covers both the null and
    // the zero-length case.
    boolean isEmpty(){
        return addressLines == null || addressLines.length == 0;
    }

    @Override
    public void bind(@NonNull UserAddressItemView itemView) {
        itemView.bind(this);
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getActionType() {
        return 3;
    }

    @Nullable
    @Override
    public String getPlaceId() {
        return null;
    }
}
