package com.velvetec.internal;

/** The scanner's callback types. */
public final class BeaconCallbacks {
    private BeaconCallbacks() {
    }

    /** Registered per beacon id for its events (no member of it is called in the tree). */
    public interface Callback<T> {
    }
}
