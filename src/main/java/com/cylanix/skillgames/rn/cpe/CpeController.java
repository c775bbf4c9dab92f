package com.cylanix.skillgames.rn.cpe;

import com.cylanix.coremodules.ioc.TypeAlreadyRegistered;

import kotlin.coroutines.Continuation;

/**
 * CPE operations; the suspending ones take a Kotlin continuation.
 */
public interface CpeController {
    Object initialize3(Continuation continuation) throws TypeAlreadyRegistered;
    Object login(Continuation continuation);
    Object logout(Continuation continuation);

    Object refreshSession(Continuation continuation);

    Object loadProfile(Continuation continuation);

    Object startSession(Continuation continuation);

    Object endSession(Continuation continuation);

    Object requestPermissions(Continuation continuation);

    Object fetchConfig(Continuation continuation);

    Object sync(Continuation continuation);

    void release();
}
