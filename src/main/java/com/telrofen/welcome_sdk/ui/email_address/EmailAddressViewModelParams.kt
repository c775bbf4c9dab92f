/*
 * Holds an event tracker and two mode flags as one value-compared object.
 */
package com.telrofen.welcome_sdk.ui.email_address

import com.telrofen.welcome_obf.WelcomeEventTracker

data class EmailAddressViewModelParams(
    val eventUtilsWrapper: WelcomeEventTracker,
    val isCaptureOnlyMode: Boolean,
    val isOtpVerificationEnabled: Boolean,
)
