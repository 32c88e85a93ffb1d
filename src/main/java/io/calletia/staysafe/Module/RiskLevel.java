/*
 * Pairs a path string with an integer risk, read through getters.
 */
package io.calletia.staysafe.Module;

public class RiskLevel {
    private String path;
    private int risk;

    public String getPath() {
        return path;
    }

    public int getRisk() {
        return risk;
    }


}
