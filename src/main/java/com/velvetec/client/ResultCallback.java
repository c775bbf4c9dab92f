package com.velvetec.client;

/** Receives a failure that the client delivers after the request that caused it has ended. */
interface ResultCallback {
    void onResult(Error error, String message);
}
