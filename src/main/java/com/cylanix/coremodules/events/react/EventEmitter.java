/*
 * Contract for sending a named event with a string-keyed data map.
 */
package com.cylanix.coremodules.events.react;

import java.util.Map;

public interface EventEmitter {
    void emitEvent(String event, Map<String, ?> data);
}
