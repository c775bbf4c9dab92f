/*
 * Result of the OTP start step: a phone number on success, or an error.
 */
package com.torrinix.sdk.proveauth;

public interface OtpStepCallback {

    void onError();

    void onSuccess(PhoneNumberRequest2 phoneNumberRequest);
}
