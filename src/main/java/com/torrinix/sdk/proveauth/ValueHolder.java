/*
 * Supplies a single string value when asked.
 */
package com.torrinix.sdk.proveauth;

public interface ValueHolder {
    String getValue();
}
