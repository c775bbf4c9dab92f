package com.cylanix.coremodules.botdetection;

import kotlin.coroutines.Continuation;

import model.PxEvent;

/**
 * emit takes a Continuation and may return the suspension marker.
 */
public interface EventSink {
    Object emit(PxEvent event, Continuation continuation);
}
