package com.telrofen.welcome_obf;

import io.reactivex.i_2;

/**
 * There are two remove overloads: one takes no argument, and the other takes a single
 * CaptureRequest.
 */
public interface DelayedOnboardingService {
    io.reactivex.v_2 submit(CaptureRequest captureRequest);

    io.reactivex.a_2 remove();

    io.reactivex.a_2 remove(CaptureRequest captureRequest);

    i_2 load(long id);
}
