package com.torrinix.sdk.deviceauth;

/** Thrown when a key pair can't be generated, read or removed. */
public class KeyPairException extends DeviceAuthException {
  public KeyPairException(String message) {
    super(message);
  }

  public KeyPairException(String message, Throwable cause) {
    super(message, cause);
  }
}
