/*
 * Wraps failed or unsuccessful backend calls; the reportable flag passes through to
 * ProveAuthException unchanged.
 */
package com.torrinix.sdk.proveauth;

public class NetworkException extends ProveAuthException {
    public NetworkException(String message, boolean reportable) {
        super(message, reportable);
    }

    public NetworkException(String message, Throwable throwable, boolean reportable) {
        super(message, throwable, reportable);
    }
}
