package com.cylanix.libs.loggerum;

import kotlin.coroutines.Continuation;

/** Adds suspending loading of the filters. */
public interface SuspendLogLevelFilter extends LogLevelFilter {
    /**
     * This is a suspend function, so it returns the result or the suspension marker.
     */
    Object loadFilters(Continuation continuation);
}
