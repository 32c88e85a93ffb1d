/*
 * Pairs an integer risk with a list of Descriptions, exposed through getters with no setters.
 */
package io.calletia.staysafe.Module;

import java.util.ArrayList;

public class Results {
    private int risk;
    private ArrayList<Descriptions> description;

    public int getRisk() {
        return risk;
    }

    public ArrayList<Descriptions> getDescription() {
        return description;
    }
}
