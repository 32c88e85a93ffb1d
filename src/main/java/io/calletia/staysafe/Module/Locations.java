/*
 * Describes a location with a phone string, an id, address and town text variants, and a
 * coordinate object; only the id has a setter.
 */
package io.calletia.staysafe.Module;

public class Locations {
    String tel;
    private int id;
    private Titles address;
    private Titles town;
    private Latitudelongitude location;


    public int getId() {
        return id;
    }
    public String getTel() {
        return tel;
    }

    public Titles getAddress() {
        return address;
    }

    public Titles getTown() {
        return town;
    }

    /**
     * Returns the field named location.
     */
    public Latitudelongitude getLatlong() { return location; }

    public void setId(int id) {
        this.id = id;
    }
}
