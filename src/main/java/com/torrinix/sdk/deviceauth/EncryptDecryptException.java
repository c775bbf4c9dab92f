package com.torrinix.sdk.deviceauth;

/** Thrown when stored device data can't be encrypted or decrypted. */
public class EncryptDecryptException extends DeviceAuthException {
  public EncryptDecryptException(String message) {
    super(message);
  }

  public EncryptDecryptException(String message, Throwable cause) {
    super(message, cause);
  }
}
