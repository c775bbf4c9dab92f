package com.velvetec.internal;

/** Configuration of the HTTP metrics field. */
public interface MetricsConfig {
    boolean isEnabled();
}
