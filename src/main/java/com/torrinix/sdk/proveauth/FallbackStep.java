/*
 * Public marker interface with no methods; OtpManager holds one as its OTP start step.
 */
package com.torrinix.sdk.proveauth;

public interface FallbackStep {
}
