package com.torrinix.sdk.proveauth;

/**
 * Client defines how to handle actions on the OTP window
 */
public interface OtpActionListener {

  /**
   * An error occurred
   */
  void onError();

  /**
   * User wants to change mobile number, a new input should be presented
   */
  void onMobileNumberChange();

  /**
   * OTP should be resent
   */
  void onResend();

}
