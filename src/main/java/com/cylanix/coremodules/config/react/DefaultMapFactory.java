/*
 * Supplies a new, empty React Native WritableMap through Arguments.createMap, for code written
 * against MapFactory.
 */
package com.cylanix.coremodules.config.react;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public final class DefaultMapFactory implements MapFactory {
    @Override
    public WritableMap createMap() {
        return Arguments.createMap();
    }
}
