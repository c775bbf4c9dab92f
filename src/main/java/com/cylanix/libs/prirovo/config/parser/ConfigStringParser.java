package com.cylanix.libs.prirovo.config.parser;

import kotlin.coroutines.Continuation;

public interface ConfigStringParser {

    /**
     * Suspend form. The raw string is passed whole, with no Environment, unlike parseWithSource.
     */
    Object parse(String rawConfig, Continuation continuation);
}
