package com.cylanix.libs.loggerum;

import kotlin.coroutines.Continuation;

public interface LogConfigLoader {
    /**
     * This is a Kotlin suspend function seen from Java. It returns the result or the suspension
     * marker.
     */
    Object loadConfig(Continuation continuation);
}
