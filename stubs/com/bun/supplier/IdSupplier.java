/*
 * Stand-in for the MDID device-identifier library: what carries the identifier.
 */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
