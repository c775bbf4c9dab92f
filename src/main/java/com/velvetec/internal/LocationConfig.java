package com.velvetec.internal;

/** Configuration of the last-known-locations field. */
public interface LocationConfig {
    boolean isEnabled();
}
