/*
 * Creates empty React Native writable arrays and maps on demand.
 */
package com.cylanix.core.libs.account.react;

import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

public interface ReactValueFactory {
    WritableArray createArray();

    WritableMap createMap();
}
