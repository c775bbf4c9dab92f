package com.torrinix.sdk.deviceauth;

/** Thrown when a challenge can't be signed with a device key. */
public class ChallengeSigningException extends DeviceAuthException {
  public ChallengeSigningException(String message) {
    super(message);
  }

  public ChallengeSigningException(String message, Throwable cause) {
    super(message, cause);
  }
}
