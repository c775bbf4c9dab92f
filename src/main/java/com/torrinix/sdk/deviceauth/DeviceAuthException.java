package com.torrinix.sdk.deviceauth;

/** Base of the device authentication errors: keystore, signing and secure storage failures. */
public class DeviceAuthException extends Exception {
  public DeviceAuthException(String message) {
    super(message);
  }

  public DeviceAuthException(String message, Throwable cause) {
    super(message, cause);
  }
}
