package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneVerificationStep

@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true, name = "light")
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true, name = "dark")
@Composable
fun PreviewPhoneModuleScreenOtpSubmittingConfigs() {
    IncodeThemePreview {
        IncodeScreen(
            title = "Phone",
            stepName = "End User",
            showLogo = true,
            showStatusBar = true,
            onCloseAnimationFinished = {},
        ) {
            // timerText "01:59" against a 120-second resend duration (02:00) shows the countdown
            // one second in. The UInt literal rules out a negative duration.
            OtpInputContent(
                state = PhoneModuleUiState(
                    step = PhoneVerificationStep.OtpInput(),
                    otpErrorMessage = null,
                    otpValue = "123456",
                    isOtpSubmitting = true,
                    enteredPhoneNumber = "+1 (555) 123-4567",
                ),
                timerText = "01:59",
                resendDurationSeconds = 120u,
                onUiEvent = {},
            )
        }
    }
}
