package com.cylanix.libs.prirovo.config;

import environment.Environment;
import kotlin.coroutines.Continuation;

public interface ConfigLoader {

    /**
     * Same suspend form as loadConfig, so call it from a coroutine rather than reading the return
     * directly.
     */
    Object parseConfig(Environment environment, Continuation continuation);
}
