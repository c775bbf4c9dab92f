package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_obf.IncodeThemePreview

@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true, name = "light")
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true, name = "dark")
@Composable
fun PreviewPhoneModuleScreenOptInConfigs() {
    IncodeThemePreview {
        IncodeScreen(
            title = "Phone",
            stepName = "End User",
            showLogo = true,
            showStatusBar = true,
            onCloseAnimationFinished = {},
        ) {
            // optIn stays false and onOptInChange is a no-op, so toggling in an interactive
            // preview never changes the checkbox.
            OptInInputScreen(
                phoneNumber = "+1 (555) 123-4567",
                optIn = false,
                isPrimaryButtonEnabled = true,
                onOptInChange = {},
                onSendOtpClicked = {},
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
