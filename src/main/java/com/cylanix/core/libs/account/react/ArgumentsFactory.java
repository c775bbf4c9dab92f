/*
 * Implements ReactValueFactory by delegating to React Native's static Arguments helpers. Each call
 * therefore returns a new, empty writable array or map.
 */
package com.cylanix.core.libs.account.react;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

public final class ArgumentsFactory implements ReactValueFactory {
    @Override // com.cylanix.core.libs.account.react.ReactValueFactory
    public WritableArray createArray() {
        return Arguments.createArray();
    }

    @Override // com.cylanix.core.libs.account.react.ReactValueFactory
    public WritableMap createMap() {
        return Arguments.createMap();
    }
}
