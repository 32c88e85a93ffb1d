/*
 * Callback with a single no-argument method, clickMultiSelect, for implementers.
 */
package io.calletia.staysafe.Interface;

public interface MultiSelectInterface {
    void clickMultiSelect();
}
