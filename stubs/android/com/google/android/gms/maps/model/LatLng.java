/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which is not served here
 * and needs Google Play services and a map renderer. It keeps only the members the app calls and
 * draws nothing.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
