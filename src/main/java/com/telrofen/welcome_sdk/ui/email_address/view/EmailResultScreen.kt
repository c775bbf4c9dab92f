/*
 * Renders the outcome of an email address check as a full-screen status view. EmailResultScreen
 * maps the result state to a title, an icon choice and an optional retry button. It hands these to
 * the private EmailStatusResultScreen, which centers the icon and title and pins the button to the
 * bottom. A retry tap goes back only through the onEvent callback, so the caller decides what
 * happens next. The two preview functions each draw one branch.
 */
package com.telrofen.welcome_sdk.ui.email_address.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressResultUiState
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressUiEvent

@Composable
fun EmailResultScreen(
    state: EmailAddressResultUiState?,
    onEvent: (EmailAddressUiEvent) -> Unit
) {
    // Verified is matched by equality but Failed by type, so a Failed carrying any data still
    // reaches the second branch. A null or any other state draws nothing at all.
    if (state == EmailAddressResultUiState.Verified) {
        // Passing null for both message and onAction leaves the success screen without a bottom
        // button.
        EmailStatusResultScreen(
            visible = true,
            title = stringResource(R.string.onboard_sdk_email_verified),
            message = null,
            onAction = null
        )
    } else if (state is EmailAddressResultUiState.Failed) {
        // Failure uses the fail icon and wires the retry label to send OnResultTryAgainClicked.
        EmailStatusResultScreen(
            visible = false,
            title = stringResource(R.string.onboard_sdk_email_something_went_wrong),
            message = stringResource(R.string.onboard_sdk_try_again),
            onAction = { onEvent(EmailAddressUiEvent.OnResultTryAgainClicked) }
        )
    }
}

@Composable
private fun EmailStatusResultScreen(
    visible: Boolean,
    title: String,
    message: String?,
    onAction: (() -> Unit)?
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The visible flag only picks between the success and fail drawables. It hides nothing
            // on screen.
            Image(
                painter = painterResource(
                    if (visible) R.drawable.onboard_sdk_is_success_oval
                    else R.drawable.onboard_sdk_ic_fail
                ),
                contentDescription = null,
                modifier = Modifier.size(48.dp)
            )
            // A 16dp gap separates the 48dp icon from the title below it.
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = title,
                textAlign = TextAlign.Center,
                style = IncodeTheme.typography.h2
            )
        }
        // The button is shown only when both a label and an action are given
        message?.let { buttonMessage ->
            onAction?.let { action ->
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 24.dp)
                ) {
                    // Enabled is fixed to true, so every tap runs the supplied action.
                    IncodeButton(
                        text = buttonMessage,
                        enabled = true,
                        onClick = action
                    )
                }
            }
        }
    }
}

@Composable
private fun EmailResultScreenVerifiedPreview() {
    IncodeThemePreview {
        // Shows the Verified branch with a no-op event handler, so no button appears.
        EmailResultScreen(
            state = EmailAddressResultUiState.Verified,
            onEvent = {}
        )
    }
}

@Composable
private fun EmailResultScreenFailedPreview() {
    IncodeThemePreview {
        // Failed() uses its default arguments and a no-op handler, so the preview shows the fail
        // icon, the title and the retry button.
        EmailResultScreen(
            state = EmailAddressResultUiState.Failed(),
            onEvent = {}
        )
    }
}
