package com.torrinix.sdk.mobileauth;

/**
 * Indicates the step of the authentication process
 * in which an error occurred
 */
public enum StepCode {
  /**
   * Error occurred during the pre-check step
   */
  PRE_CHECK(16),
  /**
   * Error occurred during the fetching step of
   * the device descriptor
   */
  DEVICE_DESCRIPTOR(32),
  /**
   * Error occurred during the start step
   */
  START(48),
  /**
   * Error occurred during the authentication step
   */
  AUTHENTICATION(64),
  /**
   * Error occurred during the finish step
   */
  FINISH(80),
  /**
   * Error occurred during the MTP step
   */
  MTP(96);

  /**
   * The codes are multiples of 16 in declaration order, from 16 for PRE_CHECK to 96 for MTP, and
   * they must stay distinct.
   */
  private final int code;

  private StepCode(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
