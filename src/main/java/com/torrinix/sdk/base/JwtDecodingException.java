package com.torrinix.sdk.base;

/** Thrown when a JWT cannot be decoded */
public class JwtDecodingException extends Exception {
  /**
   * Used when the token does not have exactly three dot-separated parts.
   */
  public JwtDecodingException(String message) {
    super(message);
  }

  public JwtDecodingException(String message, Throwable cause) {
    super(message, cause);
  }
}
