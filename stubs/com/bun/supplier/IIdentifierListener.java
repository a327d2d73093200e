/*
 * Stand-in for the MDID device-identifier library (a device service): the listener it calls.
 */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
