/*
 * Each constant pairs a code in the 600s with a default text; the client's failure callback passes
 * that text to the listener when a failure carries no message of its own, and needRetry tells the
 * host whether repeating the request may help.
 */
package com.velvetec.client;

/**
 * Failures the client reports to its listeners: a numeric code, a readable message and whether a
 * later request may succeed.
 */
public enum Error {
    /**
     * Sent when a geolocation run throws a runtime exception; the exception's text becomes the
     * message when it has one.
     */
    UNEXPECTED(600, "Unexpected client error", true),
    LICENSE_NOT_SET(601, "No license has been set", false),
    INVALID_LICENSE_FORMAT(602, "The license is not in a valid format", false),
    LICENSE_EXPIRED(603, "The license has expired", false),
    CLIENT_LICENSE_UNAUTHORIZED(604, "The license does not authorize this client", false),
    GEOLOCATION_IN_PROGRESS(605, "A geolocation is already in progress", false),
    IS_UPDATING_LOCATION(606, "The client is updating the location", false),
    PERMISSIONS_NOT_GRANTED(607, "Location permissions are not granted", false),
    REQUEST_CANCELED(608, "The request was canceled", false),
    /**
     * Only UNEXPECTED, LOCATION_UNAVAILABLE and PACKET_ENCRYPTION_FAILED set needRetry; the
     * license, permission, progress and cancel errors are marked as not worth repeating.
     */
    LOCATION_UNAVAILABLE(609, "No location fix is available", true),
    PACKET_ENCRYPTION_FAILED(610, "The geolocation packet could not be encrypted", true);

    private final int code;
    private final String message;
    private final boolean needRetry;

    Error(int code, String message, boolean needRetry) {
        this.code = code;
        this.message = message;
        this.needRetry = needRetry;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isNeedRetry() {
        return needRetry;
    }
}
