/*
 * Draws a transparent Material 3 text button styled as an underlined link, plus a variant that
 * takes a string resource. It shares one interaction source with the Button, so hover and press
 * states can remove the underline. Loading disables the button and replaces the label with a
 * localized loading string. Screen readers get the merged button semantics, which always carry the
 * original text.
 */
package com.telrofen.welcome_obf

import androidx.annotation.StringRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.stringResource

import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

private val cornerRadius = 16.dp

@Composable
fun IncodeLinkButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    enabled: Boolean = true,
    loading: Boolean = false,
    color: Color = Color.Unspecified,
) {
    // Remembered so the same source survives recomposition; the Button reports press and hover to
    // it, and the two states below decide the underline.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val isHovered by interactionSource.collectIsHoveredAsState()

    // The disabled colour wins over a caller colour; for example, enabled=false with color=Red
    // still gives the theme's disabled text colour. Color.Unspecified falls back to the default.
    val textColor = when {
        !enabled -> IncodeTheme.colorScheme.buttonTertiaryTextDisabled
        color != Color.Unspecified -> color
        else -> IncodeTheme.colorScheme.buttonTertiaryTextDefault
    }

    val loadingStateDescription = stringResource(id = R.string.onboard_sdk_btn_state_loading)
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth(0.9f)
            .defaultMinSize(minWidth = 56.dp)
            .semantics(mergeDescendants = true) {
                contentDescription = text
                // While loading, the visible Text shows the loading string, so that state is
                // announced through stateDescription while contentDescription keeps the real
                // label.
                if (loading) {
                    stateDescription = loadingStateDescription
                    role = Role.Button
                }
            },
        enabled = enabled && !loading,
        shape = RoundedCornerShape(cornerRadius),
        colors = ButtonDefaults.textButtonColors(
            containerColor = Color.Transparent,
            contentColor = textColor,
        ),
        elevation = ButtonDefaults.buttonElevation(
            hoveredElevation = 0.dp,
        ),
        interactionSource = interactionSource,
    ) {
        Text(
            modifier = Modifier.semantics(
                mergeDescendants = false,
            ) {
                // Hidden so screen readers use only the parent's merged semantics and do not read
                // the visible text a second time.
                hideFromAccessibility()
            },
            text = if (loading) loadingStateDescription else text,
            style = IncodeTheme.typography.buttonDefault.copy(color = textColor),
            textDecoration =
                if (enabled && !loading && !isHovered && !isPressed) {
                    // Underlined only at rest: enabled, not loading, and neither hovered nor
                    // pressed.
                    TextDecoration.Underline
                } else {
                    TextDecoration.None
                },
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Resolves textRes with stringResource during composition and passes every other argument through
 * unchanged.
 */
@Composable
fun IncodeLinkButtonWithStringRes(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    @StringRes textRes: Int,
    enabled: Boolean = true,
    loading: Boolean = false,
    color: Color = Color.Unspecified,
) =
    IncodeLinkButton(
        modifier = modifier,
        onClick = onClick,
        text = stringResource(textRes),
        enabled = enabled,
        loading = loading,
        color = color,
    )
