/*
 * Stand-in for the Google Maps Android API, a renderer whose real library needs the Google Play
 * services app: what a new marker is made of.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
