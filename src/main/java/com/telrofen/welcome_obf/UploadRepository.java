/*
 * Upload contract: submit returns a raw RxJava Single, and finish returns a Completable.
 */
package com.telrofen.welcome_obf;

public interface UploadRepository {
    io.reactivex.Single submit(UploadRequest uploadRequest);

    io.reactivex.Completable finish();
}
