package com.torrinix.sdk.proveauth;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marker annotation retained at runtime
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Retained {
}
