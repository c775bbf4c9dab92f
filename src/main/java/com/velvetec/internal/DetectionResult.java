package com.velvetec.internal;

/** The outcome of one device check: its type, whether it found something, and a hash of what it found. */
public abstract class DetectionResult {
    public abstract DetectionType getType();

    public abstract boolean isDetected();

    public abstract int contentHash();
}
