package com.telrofen.welcome_obf;

/**
 * Two stream sources: fetchStream depends on a selfie scan result, and getDefaultStream takes
 * nothing.
 */
public interface ApiGateway {
    io.reactivex.a_2 getDefaultStream();

    io.reactivex.v_2 fetchStream(SelfieScanResultEntity entity);
}
