package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import smi.ui.theme.Dimens

/**
 * Composable version of a Material elevated button with additional arguments for styling.
 * Should be used from SMI library internal composables.
 *
 * @param colors A [ButtonColors] instance to set the button's colors.
 * @param fillWidth If true, the button will take the full width of the parent container.
 * Otherwise, it will only take the width required by its content (wrap content).
 */
@Composable
internal fun ActionButton(
    modifier: Modifier = Modifier,
    text: String,
    fillWidth: Boolean = true,
    colors: ButtonColors,
    textStyle: TextStyle = MaterialTheme.typography.labelLarge.copy(
        fontWeight = FontWeight.Bold
    ),
    shape: Shape = RoundedCornerShape(Dimens.Margins.marginSmall),
    border: BorderStroke? = null,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(Dimens.Paddings.paddingMedium),
    onClick: () -> Unit
) {
    // The caller's modifier comes first and full width is chained after it, so anything the caller
    // set, such as padding, is applied before the width fill.
    ElevatedButton(
        onClick = onClick,
        modifier = if (fillWidth) modifier.then(Modifier.fillMaxWidth()) else modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        border = border,
    ) {
        // This padding is on the text, not the button's own contentPadding, so it adds to the
        // button's default inner padding rather than replacing it.
        Text(
            text = text,
            modifier = Modifier.padding(contentPadding),
            style = textStyle
        )
    }
}

/**
 * Helper function of [ActionButton] for using container and content colors directly.
 */
@Composable
internal fun ActionButtonWithColors(
    modifier: Modifier = Modifier,
    text: String,
    fillWidth: Boolean = true,
    containerColor: Color,
    contentColor: Color,
    textStyle: TextStyle = MaterialTheme.typography.labelLarge.copy(
        fontWeight = FontWeight.Bold
    ),
    shape: Shape = RoundedCornerShape(Dimens.Margins.marginSmall),
    border: BorderStroke? = null,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(Dimens.Paddings.paddingMedium),
    onClick: () -> Unit
) {
    // Copying the theme's button colors keeps the default disabled colors, so only the enabled
    // container and content colors change.
    ActionButton(
        modifier = modifier,
        text = text,
        fillWidth = fillWidth,
        colors = ButtonDefaults.buttonColors().copy(
            containerColor = containerColor,
            contentColor = contentColor,
        ),
        textStyle = textStyle,
        shape = shape,
        border = border,
        enabled = enabled,
        contentPadding = contentPadding,
        onClick = onClick
    )
}
