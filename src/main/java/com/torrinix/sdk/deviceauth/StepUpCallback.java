/*
 * Receives a step-up prompt's outcome: signed payload, rejected attempt, or terminal error.
 */
package com.torrinix.sdk.deviceauth;

interface StepUpCallback {
  void onSucceeded(byte[] signedPayload);

  void onFailed();

  void onError(StepUpException exception);
}
