/*
 * Checked exception for signing failures, carrying a message and optionally the underlying cause.
 */
package com.torrinix.sdk.base;

/**
 * Thrown when signing fails.
 */
public class SigningException extends Exception {
  public SigningException(String message) {
    super(message);
  }

  public SigningException(String message, Throwable cause) {
    super(message, cause);
  }
}
