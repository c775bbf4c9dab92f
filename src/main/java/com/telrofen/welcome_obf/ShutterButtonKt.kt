/*
 * Shows a shutter image that acts as a button and swaps its drawable while pressed. One
 * interaction source goes to clickable and is also watched for presses, so the image follows the
 * same touches that trigger onClick.
 */
package com.telrofen.welcome_obf

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import com.telrofen.welcome_sdk.R

@Composable
fun ShutterButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String = stringResource(R.string.onboard_sdk_manual_capture_btn),
) {
    // Remembered so one source survives recomposition and keeps tracking the current press.
    val interactionSource = remember { MutableInteractionSource() }
    // True while a press is held, false once it ends.
    val isPressed by interactionSource.collectIsPressedAsState()

    val iconRes = if (!isPressed) {
        R.drawable.onboard_sdk_btn_shutter_default
    } else {
        R.drawable.onboard_sdk_btn_shutter_pressed
    }
    // When enabled is false, clicks are ignored and no press is reported, so the default drawable
    // stays.
    Image(
        painter = painterResource(iconRes),
        contentDescription = contentDescription,
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null, // disable default ripple
            enabled = enabled,
            onClickLabel = null,
            role = Role.Button,
            onClick = onClick,
        )
    )
}
