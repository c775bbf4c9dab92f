package com.torrinix.sdk.base;

/**
 * Kinds of collectors a {@link CollectorManager} can hold.
 */
public enum CollectorType {
  DEVICE_CONTEXT,
  USER_TRUST
}
