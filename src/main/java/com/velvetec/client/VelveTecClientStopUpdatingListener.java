package com.velvetec.client;

/** Told when the client stops updating the location before a packet was made. */
public interface VelveTecClientStopUpdatingListener {
    void onStopUpdating(Error error, String errorMessage);
}
