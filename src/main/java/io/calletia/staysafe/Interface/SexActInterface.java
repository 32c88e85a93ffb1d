/*
 * Callback that receives the SexAct object passed to clickAct by its caller.
 */
package io.calletia.staysafe.Interface;

import io.calletia.staysafe.Module.SexAct;

public interface SexActInterface {
    void  clickAct(SexAct sexAct);
}
