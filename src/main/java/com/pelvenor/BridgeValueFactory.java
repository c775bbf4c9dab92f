package com.pelvenor;

import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

/**
 * Creates React Native bridge values.
 */
public interface BridgeValueFactory {
    /**
     * Code can build bridge values through this interface without calling Arguments directly.
     */
    WritableArray createArray();

    WritableMap createMap();
}
