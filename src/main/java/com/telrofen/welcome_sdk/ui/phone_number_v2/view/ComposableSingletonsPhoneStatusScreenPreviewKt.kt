/*
 * Holds a single preview composable that draws PhoneStatusScreen with the OTP-sent image and the
 * OTP-sent accessibility string.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.R

internal object ComposableSingletonsPhoneStatusScreenPreviewKt {

    internal val lambda_1: @Composable () -> Unit = {
        PhoneStatusScreen(
            imageRes = R.drawable.ic_sms_with_otp_sent,
            textRes = R.string.incode_accessibility_otp_sent_success,
        )
    }
}
