package com.velvetec.internal;

/** What set a device-data collection going (a geolocation request, a boundary check ...); events are told apart by identity. */
public final class TriggerEvent {
    private final String reason;
    private final long createdAt;

    public TriggerEvent(String reason) {
        this.reason = reason;
        this.createdAt = System.currentTimeMillis();
    }

    public String getReason() {
        return reason;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    @Override
    public String toString() {
        return "TriggerEvent(" + reason + ", " + createdAt + ")";
    }
}
