/*
 * Declares two reactive calls: a Completable stream and a Single keyed by a selfie scan result.
 */
package com.telrofen.welcome_obf;

public interface ApiGateway {
    io.reactivex.Completable getDefaultStream();

    io.reactivex.Single fetchStream(SelfieScanResultEntity entity);
}
