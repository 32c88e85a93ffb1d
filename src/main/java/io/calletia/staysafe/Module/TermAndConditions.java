/*
 * Groups a language code, two headers and a list of Content entries; getArrayList returns that
 * same list object.
 */
package io.calletia.staysafe.Module;

import java.util.List;

public class TermAndConditions {

    String header;
    String header_two;
    String lan;
    List<Content> content;

    public String getLan() {
        return lan;
    }

    public String getHeader() {
        return header;
    }

    public String getHeader_two() {
        return header_two;
    }

    public List<Content> getArrayList() {
        return content;
    }


}
