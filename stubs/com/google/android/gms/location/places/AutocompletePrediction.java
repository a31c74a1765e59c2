// Stand-in for Google Play services' AutocompletePrediction (a single-line suggestion).
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public class AutocompletePrediction {
    private final String placeId;
    private final String text;

    AutocompletePrediction(String placeId, String text) {
        this.placeId = placeId;
        this.text = text;
    }

    // A copy that stays valid after its buffer is released.
    public AutocompletePrediction freeze() {
        return new AutocompletePrediction(placeId, text);
    }

    public String getPlaceId() {
        return placeId;
    }

    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        return text;
    }

    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        return "";
    }
}
