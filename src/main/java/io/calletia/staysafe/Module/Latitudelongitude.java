package io.calletia.staysafe.Module;

/**
 * The map position of a place, read from its "location" object.
 */
public class Latitudelongitude {
    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
