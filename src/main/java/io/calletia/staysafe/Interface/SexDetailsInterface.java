/*
 * Callback with a single no-argument method, moveToNext, for implementers.
 */
package io.calletia.staysafe.Interface;

public interface SexDetailsInterface {
    void moveToNext();
}
