/*
 * Base exception for the package, carrying a reportable flag fixed at construction; the
 * two-argument form delegates with a null cause.
 */
package com.torrinix.sdk.proveauth;

public class ProveAuthException extends Exception {
    private final boolean reportable;

    public ProveAuthException(String message, boolean reportable) {
        this(message, null, reportable);
    }

    boolean isReportable() {
        return this.reportable;
    }

    public ProveAuthException(String message, Throwable cause, boolean reportable) {
        super(message, cause);
        this.reportable = reportable;
    }
}
