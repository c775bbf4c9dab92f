package com.telrofen.welcome_sdk.commons.statsig;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * Features switched on remotely (feature gates). A gate is off until the server's feature config
 * turns it on through {@link #setAvailable(boolean)}.
 */
public enum StatsigFeature {
    GateFeature,
    CameraResolution,
    IdCaptureHighResolution;

    private static final Map<StatsigFeature, Boolean> GATES = new ConcurrentHashMap<>();

    public boolean isAvailable() {
        Boolean value = GATES.get(this);
        return value != null && value;
    }

    public void setAvailable(boolean available) {
        GATES.put(this, available);
    }

    /** Turns every gate off again. */
    public static void resetAll() {
        GATES.clear();
    }
}
