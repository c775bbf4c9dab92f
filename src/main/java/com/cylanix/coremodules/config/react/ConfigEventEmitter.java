/*
 * Contract for sending a named event with an arbitrary params object.
 */
package com.cylanix.coremodules.config.react;

public interface ConfigEventEmitter {
    void emitEvent(String eventName, Object params);
}
