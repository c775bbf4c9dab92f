package com.cylanix.core.libs.accountbiometrics.contract

/** Whether biometric login can be used on this device: DATA when credentials are stored for it. */
enum class BiometricsAvailability {
    DATA,
    NO_DATA,
    NOT_ENROLLED,
    NOT_SUPPORTED,
}
