/*
 * Provides two composable lambdas for the phone input screen. One draws the invalid-format error
 * line and has an AnimatedVisibilityScope receiver, so it can only run as animated-visibility
 * content. The other renders FormsPhoneInputScreen with preview state, no-op callbacks and a
 * remembered focus requester. Neither lambda reads or writes state of the other.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsPhoneInputUiState

object `ComposableSingletons$FormsPhoneInputScreenKt` {
    // Error row shown when the entered phone number has an invalid format.
    internal val `lambda-1`: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column {
            // The 8 dp top gap separates the error line from the content above it.
            Spacer(Modifier.height(8.dp))
            // Vertical centering lines up the 16 dp icon with the single line of message text.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painterResource(R.drawable.onboard_sdk_ic_fail),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
                // Adds a 4 dp gap between the icon and the message.
                Spacer(Modifier.width(4.dp))
                // Uses the small paragraph style recolored with the theme's negative status text
                // color. Together with the icon's null content description, this semantics
                // modifier means neither element of the row is exposed to screen readers.
                Text(
                    stringResource(R.string.onboard_sdk_dynamic_forms_phone_format_not_valid_message),
                    Modifier.semantics { hideFromAccessibility() },
                    style = IncodeTheme.typography.paragraphSmall.copy(
                        color = IncodeTheme.colorScheme.textStatusNegative
                    )
                )
            }
        }
    }

    // Preview content: the phone input screen with preview data and no-op callbacks.
    internal val `lambda-2`: @Composable () -> Unit = {
        val requester = remember {
            // remember keeps one FocusRequester across recompositions of the preview.
            FocusRequester()
        }
        FormsPhoneInputScreen(
            FormsPhoneInputUiState.previewData(),
            { _: String, _: String ->
            },
            { _: String ->
            },
            requester,
        )
    }
}
