package com.velvetec.location;

import android.os.SystemClock;

/** A location fix asked for: when it was asked (elapsed realtime) and how long the asker waits for it. */
public final class FixRequest {
    private final long requestedAt = SystemClock.elapsedRealtime();
    private long timeoutMillis = 10000L;

    public long getRequestedAt() {
        return requestedAt;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
}
