/*
 * Hides the creation of empty React Native writable arrays and maps behind two factory methods.
 */
package com.cylanix.core.libs.wallet.react;

import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

public interface WritableFactory {
    WritableArray createArray();

    WritableMap createMap();
}
