package com.pelvenor;

/**
 * A callback to be invoked when an operation completes.
 */
public interface CompletionCallback {
  /**
   * Takes no arguments, so it reports only completion, not success or failure.
   */
  void startListening();
}
