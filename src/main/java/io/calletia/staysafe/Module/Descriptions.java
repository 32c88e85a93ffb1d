/*
 * Carries en, sin and tam strings through getters only; nothing in the class assigns them.
 */
package io.calletia.staysafe.Module;

public class Descriptions {
    String en;
    String sin;
    String tam;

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
