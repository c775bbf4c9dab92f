package com.velvetec.client;

/** Result of a geolocation request: the encrypted packet, or the failure. */
public interface VelveTecClientListener {
    void onGeolocationAvailable(String encryptedGeolocation);

    void onGeolocationFailed(Error error, String errorMessage);
}
