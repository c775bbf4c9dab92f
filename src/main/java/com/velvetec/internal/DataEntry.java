package com.velvetec.internal;

/** One collected entry: the kind it is reported under, a hash of its content, and whether the device supports it. */
public abstract class DataEntry {
    public abstract DataType getDataType();

    public abstract int contentHash();

    public abstract boolean isSupported();
}
