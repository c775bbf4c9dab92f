package com.velvetec.internal;

/** The SDK's key-value data source that the device-data collectors read from and write to. */
public interface DiagnosticEventWorker {
    void put(String key, Object value);

    void remove(String key);

    boolean contains(String key);

    Object get(String key);
}
