/*
 * Compose building blocks for a card-style menu: a rounded, full-width card holding a padded
 * column, and menu rows drawn as text buttons with optional icons and an optional divider below.
 * CardMenu hosts the rows as its column content. Each CardMenuItem watches its own press state and
 * swaps in a background color while it is held. The string-resource overload resolves its text and
 * hands everything to the String overload, which does all the drawing.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme

/**
 * Scrolling is off by default, so content taller than the card is not scrollable unless the caller
 * passes enabled = true.
 */
@Composable
fun CardMenu(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    colors: CardColors = CardDefaults.cardColors(containerColor = MaterialTheme.extendedTheme.colors.cardContainer),
    content: @Composable ColumnScope.() -> Unit
) {
    // Remembered so the scroll offset survives recomposition; the state exists even while
    // scrolling is disabled.
    val scrollState = rememberScrollState()
    // fillMaxWidth is chained after the caller's modifier, so the card always stretches to the
    // available width.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.Margins.marginMedium),
        colors = colors,
    ) {
        // Padding comes before verticalScroll, so the horizontal inset stays fixed while the
        // content scrolls inside it.
        Column(
            modifier = Modifier.padding(horizontal = Dimens.Paddings.paddingXLarge)
                .verticalScroll(
                    state = scrollState,
                    enabled = enabled
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            content()
        }
    }
}

/**
 * The button and its divider are emitted as siblings in the caller's scope, so inside CardMenu's
 * Column the divider sits directly below the row. With the default Color.Unspecified background,
 * pressing adds no visible fill.
 */
@Composable
fun CardMenuItem(
    modifier: Modifier = Modifier,
    text: String,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
    hideDivider: Boolean = false,
    textAlign: TextAlign = TextAlign.Start,
    textStyle: TextStyle = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Light),
    colors: ButtonColors = ButtonDefaults.textButtonColors(
        contentColor = MaterialTheme.extendedTheme.colors.menuItemContent
    ),
    backgroundColor: Color = Color.Unspecified
) {
    // The same source is passed to TextButton, so the pressed state read below reflects touches on
    // that button.
    val interactionSource = remember { MutableInteractionSource() }
    // Highlights the item with the background color while it is pressed
    val itemModifier = if (interactionSource.collectIsPressedAsState().value) {
        // The background is chained after the caller's modifier, so it is drawn inside any size or
        // padding the caller set.
        modifier.background(backgroundColor)
    } else {
        modifier
    }
    TextButton(
        onClick = onClick,
        modifier = itemModifier,
        shape = RoundedCornerShape(Dimens.Margins.marginMedium),
        colors = colors,
        interactionSource = interactionSource,
    ) {
        // The Row fills the button's width so the weighted text can push the trailing icon to the
        // far edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.Paddings.paddingSmall),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            leadingIcon?.invoke()

            // weight(1f) gives the text whatever space the icons leave; with both icons null it
            // spans the whole row.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                style = textStyle,
                textAlign = textAlign
            )

            trailingIcon?.invoke()
        }
    }
    if (!hideDivider) {
        Divider(thickness = Dimens.Strokes.thinStroke)
    }
}

/**
 * This overload takes no backgroundColor, so items built from a string resource always get the
 * default and never show a pressed highlight.
 */
@Composable
fun CardMenuItem(
    modifier: Modifier = Modifier,
    @StringRes textRes: Int,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
    hideDivider: Boolean = false,
    textAlign: TextAlign = TextAlign.Start,
    textStyle: TextStyle = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Light),
    colors: ButtonColors = ButtonDefaults.textButtonColors(
        contentColor = MaterialTheme.extendedTheme.colors.menuItemContent
    )
) {
    CardMenuItem(
        text = stringResource(textRes),
        modifier = modifier,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        onClick = onClick,
        hideDivider = hideDivider,
        textAlign = textAlign,
        textStyle = textStyle,
        colors = colors
    )
}
