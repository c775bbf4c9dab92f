/*
 * Contract for sending a named event whose parameters are a raw Map.
 */
package com.cylanix.coremodules.deeplinks.react;

import java.util.Map;

public interface MapEventSender {
    void sendEvent(String eventName, Map params);
}
