package com.velvetec.internal;

/** What a device check looks for. */
public enum DetectionType {
    BLOCKED_SOFTWARE
}
