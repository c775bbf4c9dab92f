package com.cylanix.libs.prirovo.config;

import environment.AppDomain;
import kotlin.coroutines.Continuation;

public interface ConfigSource {

    /**
     * Kotlin suspend form: the Object return is either the result or a suspension marker.
     */
    Object loadConfig(String path, AppDomain appDomain, String versionName, Continuation continuation);
}
