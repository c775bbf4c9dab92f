/*
 * Reactive contract: submit a CaptureRequest as a Single, remove with or without one as a
 * Completable, and load by id as a Maybe.
 */
package com.telrofen.welcome_obf;


public interface DelayedOnboardingService {
    io.reactivex.Single submit(CaptureRequest captureRequest);

    io.reactivex.Completable remove();

    io.reactivex.Completable remove(CaptureRequest captureRequest);

    io.reactivex.Maybe load(long id);
}
