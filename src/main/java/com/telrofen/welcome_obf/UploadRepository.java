package com.telrofen.welcome_obf;

/**
 * submit takes one UploadRequest per call. finish takes no arguments.
 */
public interface UploadRepository {
    io.reactivex.v_2 submit(UploadRequest uploadRequest);

    io.reactivex.a_2 finish();
}
