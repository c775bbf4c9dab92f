/*
 * Callback that receives a single string value.
 */
package com.torrinix.sdk.proveauth;

public interface StringExecutor {
    void execute(String value);
}
