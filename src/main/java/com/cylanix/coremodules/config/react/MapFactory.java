/*
 * Abstraction for obtaining a new React Native WritableMap, so callers can swap where maps come
 * from.
 */
package com.cylanix.coremodules.config.react;

import com.facebook.react.bridge.WritableMap;

public interface MapFactory {
    WritableMap createMap();
}
