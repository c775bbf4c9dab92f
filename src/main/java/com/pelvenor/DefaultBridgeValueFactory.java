/*
 * Implements the bridge value factory by handing each call to the static Arguments helpers, so
 * other code can depend on the interface.
 */
package com.pelvenor;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

/**
 * Creates React Native bridge values through {@link Arguments}.
 */
public final class DefaultBridgeValueFactory implements BridgeValueFactory {
    @Override
    public WritableArray createArray() {
        return Arguments.createArray();
    }

    @Override
    public WritableMap createMap() {
        return Arguments.createMap();
    }
}
