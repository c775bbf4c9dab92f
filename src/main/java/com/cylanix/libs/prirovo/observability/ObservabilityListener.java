package com.cylanix.libs.prirovo.observability;

/**
 * Listener for observability events emitted by the Account Hub module.
 */
public interface ObservabilityListener {
  /**
   * The return is void, so the emitter gets nothing back from a listener.
   */
  void onEvent(LogEntry entry);
}
