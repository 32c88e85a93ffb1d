/*
 * Callback with one method taking a Locations and one taking a phone string.
 */
package io.calletia.staysafe.Interface;

import io.calletia.staysafe.Module.Locations;

public interface LocationInterface {
    void clickLocation(Locations locations);
    void clickCall(String tel);
}
