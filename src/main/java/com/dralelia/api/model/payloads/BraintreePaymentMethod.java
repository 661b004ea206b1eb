/*
 * Describes a saved card, both as a JSON-mapped reply item and as a Realm row keyed by id. Two
 * getters do more than return a field. The masked number passes through Utils.maskPaymentMethod,
 * and the card type string is turned into the drop-in library's PaymentMethodType.
 */
package com.dralelia.api.model.payloads;

import com.braintreepayments.api.dropin.utils.PaymentMethodType;
import com.google.gson.annotations.SerializedName;
import com.dralelia.utils.Utils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BraintreePaymentMethod extends RealmObject {
    /**
     * Realm primary key. It has no SerializedName, so it is also read from the JSON key id.
     */
    @PrimaryKey
    private long id;
    @SerializedName("card_type")
    private String cardType;
    @SerializedName("masked_number")
    private String maskedNumber;
    @SerializedName("last_numbers")
    private String lastNumbers;
    @SerializedName("is_default")
    private boolean isDefault;
    @SerializedName("client_id")
    private long clientId;
    @SerializedName("braintree_payment_method_token")
    private String token;
    @SerializedName("image_url")
    private String imageUrl;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Returns the masked form, not the stored text. Passing this value back into setMaskedNumber
     * stores the already masked string.
     */
    public String getMaskedNumber() {
        return Utils.maskPaymentMethod(maskedNumber);
    }

    public void setMaskedNumber(String maskedNumber) {
        this.maskedNumber = maskedNumber;
    }

    public String getLastNumbers() {
        return lastNumbers;
    }

    public void setLastNumbers(String lastNumbers) {
        this.lastNumbers = lastNumbers;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Looks up the type from the raw cardType string on each call, with nothing cached.
     */
    public PaymentMethodType getType() {
        return PaymentMethodType.forType(getCardType());
    }
}
