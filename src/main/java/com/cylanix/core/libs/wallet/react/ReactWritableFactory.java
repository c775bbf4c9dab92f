/*
 * Implements WritableFactory with React Native's Arguments helpers, so each call returns a new,
 * empty writable array or map.
 */
package com.cylanix.core.libs.wallet.react;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

public final class ReactWritableFactory implements WritableFactory {
    @Override // com.cylanix.core.libs.wallet.react.WritableFactory
    public WritableArray createArray() {
        // Code that goes through the interface can build bridge values without calling Arguments
        // directly.
        WritableArray createArray = Arguments.createArray();
        return createArray;
    }

    @Override // com.cylanix.core.libs.wallet.react.WritableFactory
    public WritableMap createMap() {
        WritableMap createMap = Arguments.createMap();
        return createMap;
    }
}
