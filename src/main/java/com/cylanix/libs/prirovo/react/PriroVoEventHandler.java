/*
 * Contract for registering listeners by event name, checking and handling results per topic, and
 * observing actions described by a map.
 */
package com.cylanix.libs.prirovo.react;

import com.facebook.react.bridge.ReadableMap;

/**
 * Abstraction for observing PriroVo message events.
 */
public interface PriroVoEventHandler {
  void addListener(String eventName);

  void removeListener(String eventName);

  boolean canHandleResult(String topic);

  void handleNavigateResult(String topic, ReadableMap pathParams, ReadableMap actionParams);

  void observeActions(ReadableMap params);
}
