package com.cylanix.core.libs.account.react;

/**
 * Each operation names its listener by string; add, check and remove use it.
 */
public interface EventEmitterBridge {
    void addListener(String str);

    void emitEvent(String str, Object obj);

    boolean isListening(String str);

    void removeListener(String str);
}
