package com.torrinix.sdk.proveauth;

/**
 * Marker interface for listener types
 */
public interface AuthListener {
  // Empty, just used for typing
}
