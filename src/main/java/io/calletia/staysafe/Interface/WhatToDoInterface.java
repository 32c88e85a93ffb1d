/*
 * Host-activity callback; WhatToDoNextFragment calls moveNext when its test button is clicked.
 */
package io.calletia.staysafe.Interface;

public interface WhatToDoInterface {
    void moveNext();
}
