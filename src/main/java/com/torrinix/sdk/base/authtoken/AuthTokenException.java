package com.torrinix.sdk.base.authtoken;

/** Thrown when a decoded token lacks the claims an auth token must carry. */
public class AuthTokenException extends Exception {
  public AuthTokenException(String message) {
    super(message);
  }
}
