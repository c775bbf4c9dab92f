package com.cylanix.libs.prirovo.config.parser;

import environment.Environment;
import kotlin.coroutines.Continuation;

public interface ConfigSourceParser {

    /**
     * Suspend form. Like parse, but it also takes an Environment alongside the raw string.
     */
    Object parseWithSource(String rawConfig, Environment environment, Continuation continuation);
}
