/*
 * Each constructor builds the message from the error code's constant name, then ": " and a detail
 * text or the cause's message, so the code is readable in logs while callers branch on
 * getErrorCode().
 */
package com.torrinix.sdk.mobileauth.internal;

import com.torrinix.sdk.mobileauth.ErrorCode;

/**
 * A failure inside a mobile authentication step, carrying its {@link ErrorCode}.
 */
public class AuthLocalException extends Exception {
  private final ErrorCode errorCode;

  public AuthLocalException(ErrorCode errorCode) {
    super(errorCode.name());
    this.errorCode = errorCode;
  }

  public AuthLocalException(ErrorCode errorCode, String message) {
    super(errorCode.name() + ": " + message);
    this.errorCode = errorCode;
  }

  public AuthLocalException(ErrorCode errorCode, Throwable cause) {
    // The cause must not be null, since its message is read to build this exception's own message.
    super(errorCode.name() + ": " + cause.getMessage(), cause);
    this.errorCode = errorCode;
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }
}
