package com.pelvenor;

import java.util.Map;

/**
 * Receives Core px events.
 */
public interface CorePxEventSink {
    /**
     * Sends a Core px event.
     *
     * @param eventName Event name.
     * @param payload Event payload.
     */
    void sendEvent(String eventName, Map<String, ?> payload);

    void flush();

    /**
     * This interface does not bound retryCount; zero or negative values are passed through
     * unchecked.
     */
    void setRetryCount(int retryCount);
}
