/*
 * Tracks listeners per product key and emits session objects to them.
 */
package com.cylanix.core.libs.account.react;

public interface EventEmitterBridge {
    void addListener(String productKey);

    void emitEvent(String productKey, Object session);

    boolean isListening(String productKey);

    void removeListener(String productKey);
}
