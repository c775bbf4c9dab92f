package com.torrinix.sdk.mobileauth;

import com.torrinix.sdk.mobileauth.internal.AuthLocalException;

/**
 * This exception represent the errors that could occur 
 * during one of the steps of the authentication process.
 */
public class AuthProcessException extends Exception {

  private final StepCode stepCode;

  /**
   * cause must not be null, since its message becomes this exception's message.
   */
  public AuthProcessException(StepCode stepCode, Throwable cause) {
    super(cause.getMessage(), cause);
    this.stepCode = stepCode;
  }

  /**
   * Get the error code contained in this exception, or GENERIC_UNKNOWN_REASON if
   * the cause is not an AuthLocalException
   */
  public ErrorCode getErrorCode() {
    if (getCause() instanceof AuthLocalException) {
      AuthLocalException e = (AuthLocalException) getCause();
      return e.getErrorCode();
    }
    return ErrorCode.GENERIC_UNKNOWN_REASON;
  }

  /**
   * Get the step in which this error occurred
   */
  public StepCode getStepCode() {
    return stepCode;
  }

  @Override
  public String getMessage() {
    // The step name is prefixed, so a cause message "timeout" during START reads "step=START;
    // timeout".
    return "step=" + stepCode + "; " + super.getMessage();
  }

}
