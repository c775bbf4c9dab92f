/*
 * Bundles an Error, its message and the ResultCallback to notify; the three fields are assigned
 * only in the constructor and read back through getters.
 */
package com.velvetec.client;

final class PendingError {
    private ResultCallback callback;
    private Error error;
    private String message;

    public PendingError(Error error, String message, ResultCallback callback) {
        this.error = error;
        this.message = message;
        this.callback = callback;
    }

    public final ResultCallback getCallback() {
        return this.callback;
    }

    public final Error getError() {
        return this.error;
    }

    public final String getMessage() {
        return this.message;
    }
}
