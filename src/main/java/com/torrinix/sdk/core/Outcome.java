package com.torrinix.sdk.core;

/**
 * Result of a task step: either a value or the exception that stopped it.
 */
public final class Outcome {
    private final String value;
    private final Exception error;

    private Outcome(String value, Exception error) {
        this.value = value;
        this.error = error;
    }

    public static Outcome success(String value) {
        return new Outcome(value, null);
    }

    public static Outcome failure(Exception error) {
        return new Outcome(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public String getValue() {
        return value;
    }

    public Exception getError() {
        return error;
    }
}
