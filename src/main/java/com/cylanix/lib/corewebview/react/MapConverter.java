/*
 * Converts a plain Map into a React Native WritableMap through two methods, toNestedWritableMap
 * and toWritableMap.
 */
package com.cylanix.lib.corewebview.react;

import com.facebook.react.bridge.WritableMap;

import java.util.Map;

public interface MapConverter {
    WritableMap toNestedWritableMap(Map map);

    WritableMap toWritableMap(Map map);
}
