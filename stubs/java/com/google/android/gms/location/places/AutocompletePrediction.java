package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

/**
 * Stand-in for Play services' place prediction (play-services-places is not served): a found
 * place's id with its name and the rest of its address. The styles that would mark the matched
 * text are ignored.
 */
public class AutocompletePrediction {

    private final String placeId;
    private final CharSequence primaryText;
    private final CharSequence secondaryText;

    public AutocompletePrediction(String placeId, CharSequence primaryText, CharSequence secondaryText) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public String getPlaceId() {
        return placeId;
    }

    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        return primaryText;
    }

    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        return secondaryText;
    }
}
