package com.dralelia.client.features.main.fragments;

import com.google.android.gms.maps.model.LatLng;

/**
 * Each frame of a marker's move: where it is and which way it faces.
 */
interface PositionAnimatorCallback {
    void onAnimationPositionUpdated(LatLng position, float bearing);
}
