/*
 * Holds en, sin and tam strings in private fields, readable only through getters.
 */
package io.calletia.staysafe.Module;

public class Titles {
    private String en;
    private String sin;
    private String tam;

    public String getEn() {
        return en;
    }

    public String getSin() {
        return sin;
    }

    public String getTam() {
        return tam;
    }
}
