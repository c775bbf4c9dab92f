package com.velvetec.internal;

/** Which collection a provider serves; its name keeps each type's unique work apart. */
public enum CollectorType {
    GEOLOCATION,
    DIAGNOSTIC
}
