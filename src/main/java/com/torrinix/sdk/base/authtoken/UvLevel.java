package com.torrinix.sdk.base.authtoken;

/**
 * User verification level a token asks of the device's passive authenticator.
 */
public enum UvLevel {
  /** The biometric step-up key must be created and used. */
  REQUIRED,
  /** The step-up key is used when present, and created unless the step is silent. */
  PREFERRED,
  /** Only the silent key is used. */
  DISCOURAGED
}
