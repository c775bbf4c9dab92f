package com.velvetec.internal;

/** A named value of the device configuration; the subclass sets both. */
public abstract class ConfigListenerBase {
    protected String name;
    protected long value;
}
