/*
 * Supplies new bridge WritableMap instances so the creation strategy can be replaced.
 */
package com.cylanix.libs.prirovo.react;

import com.facebook.react.bridge.WritableMap;

/**
 * WritableMap factory abstraction.
 */
public interface WritableMapFactory {
  WritableMap createMap();
}
