package com.cylanix.skillgames.rn.cpe;

import com.cylanix.coremodules.ioc.TypeAlreadyRegistered;

import kotlin.coroutines.Continuation;

/**
 * Suspending CPE setup step; may fail when a type is already registered.
 */
public interface CpeSetup {
    Object initialize(Continuation continuation) throws TypeAlreadyRegistered;
}
