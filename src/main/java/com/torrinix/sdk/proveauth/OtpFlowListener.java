/*
 * Callbacks from the OTP entry step: code entered, resend, number change, error.
 */
package com.torrinix.sdk.proveauth;

public interface OtpFlowListener {
    void onError();
    void onSuccess(OtpRequest code);
    void onOtpResend();
    void onMobileNumberChange();
}
