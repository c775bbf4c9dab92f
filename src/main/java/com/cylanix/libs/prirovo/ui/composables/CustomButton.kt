/*
 * Renders a Material 3 button whose colors follow hover, focus and press, with optional icons on
 * either side and up to two centered text lines. The interaction flags collected from the
 * interaction source pick one color set from the style. The enabled flag then decides whether
 * those colors or the style's disabled colors tint the border, icons and text. The size parameter
 * supplies the paddings, the icon gap and the text styles and cases.
 */
package com.cylanix.libs.prirovo.ui.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The default interaction source is remembered, so its flags persist across recompositions. A
 * caller that passes its own source observes the same hover, focus and press events that drive the
 * colors here.
 */
@Composable
fun CustomButton(
    modifier: Modifier = Modifier,
    style: CustomButtonStyle = CustomButtonStyle.primary,
    size: CustomButtonSize = CustomButtonSize.regular,
    enabled: Boolean = true,
    onClick: () -> Unit,
    text: String? = null,
    secondaryText: String? = null,
    startIcon: ImageVector? = null,
    endIcon: ImageVector? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // These three values are Compose state, so every interaction change recomposes the button with
    // a new color set.
    val isHovered by interactionSource.collectIsHoveredAsState()
    val isFocused by interactionSource.collectIsFocusedAsState()
    val isPressed by interactionSource.collectIsPressedAsState()

    // Pressed or focused takes priority over hovered, so a button that is both focused and hovered
    // shows the active colors. The border entry is null whenever the style has no border color
    // states.
    val (currentBg, currentText, currentBorder) = when {
        isPressed || isFocused -> Triple(
            style.backgroundColors.active,
            style.textColors.active,
            style.borderColorStates?.active
        )

        isHovered -> Triple(
            style.backgroundColors.hover,
            style.textColors.hover,
            style.borderColorStates?.hover
        )

        else -> Triple(
            style.backgroundColors.base,
            style.textColors.base,
            style.borderColorStates?.base
        )
    }

    // When disabled, the border uses only the disabled border color. If that color or the whole
    // state set is null, no border is drawn, and a null enabled border likewise draws none.
    val buttonShape = RoundedCornerShape(style.cornerRadius)
    val buttonBorder = if (enabled) {
        currentBorder?.let { BorderStroke(1.dp, it) }
    } else {
        style.borderColorStates?.disabled?.let { BorderStroke(1.dp, it) }
    }

    // The vertical padding depends only on secondaryText: with a description set it uses
    // descriptionVerticalPadding, even when text is null.
    val buttonPadding = PaddingValues(
        horizontal = size.horizontalPadding,
        vertical = if (secondaryText != null) size.descriptionVerticalPadding else size.verticalPadding
    )

    // Only the container colors go through ButtonDefaults. Icons and text set their own colors
    // below, so each child picks the disabled color itself.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = buttonShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = currentBg,
            disabledContainerColor = style.backgroundColors.disabled
        ),
        border = buttonBorder,
        contentPadding = buttonPadding,
        interactionSource = interactionSource
    ) {
        // Start icon
        startIcon?.let {
            // The icon is decorative, with no content description, and fixed at 16dp. Its gap sits
            // toward the text side.
            Icon(
                imageVector = it,
                contentDescription = null,
                modifier = Modifier
                    .padding(end = size.iconPadding)
                    .size(16.dp),
                tint = if (!enabled) style.textColors.disabled else currentText
            )
        }
        // Text content
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // If both text and secondaryText are null, the column is empty and only the icons
            // show.
            text?.let { title ->
                CustomText(
                    text = title,
                    color = if (enabled) currentText else style.textColors.disabled,
                    textAlign = TextAlign.Center,
                    style = size.textStyle,
                    textCase = size.textCase
                )
            }
            // The description line uses the same color as the title but takes its own text style
            // and case from the size.
            secondaryText?.let { description ->
                CustomText(
                    text = description,
                    color = if (enabled) currentText else style.textColors.disabled,
                    textAlign = TextAlign.Center,
                    style = size.descriptionTextStyle,
                    textCase = size.descriptionTextCase
                )
            }
        }
        // End icon
        endIcon?.let {
            Icon(
                imageVector = it,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = size.iconPadding)
                    .size(16.dp),
                tint = if (!enabled) style.textColors.disabled else currentText
            )
        }
    }
}
