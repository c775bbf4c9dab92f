/*
 * Shows an error line under a form field, made of a fail icon and the message in the theme's
 * negative status colour, that animates in when `errorMessage` has visible text and animates out
 * when it is null or blank. `topPadding` sets the gap above the line, 8 dp by default.
 */
package com.telrofen.welcome_obf

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

@Composable
internal fun IncodeFieldErrorText(
    errorMessage: String?,
    topPadding: Dp = 8.dp,
) {
    // Visibility is decided only by `errorMessage`, so an empty or whitespace-only string such as
    // "  " hides the line just as null does.
    AnimatedVisibility(
        modifier = Modifier.padding(top = topPadding),
        visible = !errorMessage.isNullOrBlank(),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is fixed at 16 dp and has no content description, so it is decorative.
            Image(
                modifier = Modifier
                    .size(size = 16.dp),
                painter = painterResource(id = R.drawable.onboard_sdk_ic_fail),
                contentDescription = null,
            )

            Spacer(modifier = Modifier.width(4.dp))

            // The message is hidden from accessibility services here, so this text is not read
            // aloud.
            Text(
                modifier = Modifier
                    .semantics { hideFromAccessibility() },
                // The message may already be null while the exit animation is still running
                text = errorMessage.orEmpty(),
                style = IncodeTheme.typography.paragraphSmall.copy(
                    color = IncodeTheme.colorScheme.textStatusNegative,
                ),
            )
        }
    }
}
