/*
 * Produces React Native bridge maps by delegating each createMap call to Arguments.createMap, so
 * callers depending on WritableMapFactory can substitute another implementation.
 */
package com.cylanix.libs.prirovo.react;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

/**
 * Default implementation delegating to Arguments.createMap().
 */
public final class DefaultWritableMapFactory implements WritableMapFactory {
  @Override
  public WritableMap createMap() {
    return Arguments.createMap();
  }
}
