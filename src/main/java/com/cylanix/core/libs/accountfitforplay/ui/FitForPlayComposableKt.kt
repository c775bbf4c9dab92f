/*
 * Renders a full-height, brand-themed screen from an enabled FitForPlay configuration: an icon, a
 * title, a description, two full-width response buttons and a footnote. Tapping a button hands the
 * caller a FitForPlayResult, Negative or Positive, which wraps the same CTA string shown on that
 * button. The private button composable reads hover, focus and press state from its
 * MutableInteractionSource and picks background, text and border colours from the ButtonStyle it
 * is given. The screen gives the negative button the style from getTertiary and the positive
 * button the style from getPrimary.
 */
package com.cylanix.core.libs.accountfitforplay.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import theme.Brand
import theme.AppTheme
import theme.FormationTheme

import com.cylanix.core.libs.accountcommon.configuration.BiometricsConfiguration
import com.cylanix.core.libs.accountfitforplay.FitForPlayResult
import com.cylanix.core.libs.accountfitforplay.AccountFitForPlayLayouts

/**
 * Callers may pass their own interaction source. The default is remembered, so it survives
 * recomposition, and each button gets its own. The same source goes to Button below, so the states
 * read here come from this button's own events.
 */
@Composable
private fun FitForPlayButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    colors: ButtonStyle,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Each collect call turns the interaction stream into Compose state. Reading it through by
    // makes the button recompose and pick new colours whenever hover, focus or press changes.
    val hovered by interactionSource.collectIsHoveredAsState()
    val isFocused by interactionSource.collectIsFocusedAsState()
    val isPressed by interactionSource.collectIsPressedAsState()

    // Pressed or focused takes precedence over hovered
    val (backgroundColor, textColor, borderColor) = when {
        // Focus counts as pressed, so a button reached by keyboard keeps its active colours until
        // focus leaves. When borderColors is null, the third value is null in every branch, and no
        // border is drawn.
        isPressed || isFocused -> Triple(
            colors.backgroundColors.active,
            colors.textColors.active,
            colors.borderColors?.active,
        )
        // This branch is reached only when the button is neither pressed nor focused. If nothing
        // applies, the else branch uses the base colours.
        hovered -> Triple(
            colors.backgroundColors.hover,
            colors.textColors.hover,
            colors.borderColors?.hover,
        )
        else -> Triple(
            colors.backgroundColors.base,
            colors.textColors.base,
            colors.borderColors?.base,
        )
    }

    // Only the container colour and the disabled pair are set in buttonColors. The enabled label
    // colour comes from textColor, which is set directly on Text, so the label follows the
    // interaction state. A non-null border colour becomes a 1 dp stroke with the same rounded
    // shape as the button.
    Button(
        onClick = onClick,
        modifier = modifier,
        contentPadding = PaddingValues(
            horizontal = AppTheme.localDimensions.spacingLarge,
            vertical = AppTheme.localDimensions.spacingMedium,
        ),
        shape = RoundedCornerShape(AppTheme.spacing.buttonCornerRadius),
        border = borderColor?.let { color ->
            BorderStroke(
                width = 1.dp,
                color = color,
            )
        },
        interactionSource = interactionSource,
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            disabledContainerColor = colors.backgroundColors.disabled,
            disabledContentColor = colors.textColors.disabled,
        ),
        content = {
            Text(
                text = text,
                color = textColor,
                textAlign = TextAlign.Center,
                style = AppTheme.localTypography.button.regular,
            )
        },
    )
}

/**
 * The content of the Fit For Play Screen
 */
@Composable
public fun FitForPlayScreen(
    brand: Brand,
    content: BiometricsConfiguration.FitForPlay.Enabled,
    onResponseTapped: (FitForPlayResult) -> Unit,
) {
    // Every AppTheme value read below is read inside the content lambda that FormationTheme
    // receives with this brand.
    FormationTheme(brand = brand) {
        // The background modifier comes before padding, so the brand background covers the padded
        // margin as well. The two Spacers weighted 1 split the leftover height equally, which
        // keeps the icon and text block centred between the top padding and the buttons. The icon
        // is tinted Color.Unspecified, so it keeps its own colours instead of taking the provided
        // content colour, and it has a null contentDescription. The negative button sits above the
        // positive one, and the footnote comes last.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .background(color = AppTheme.localBrand.background)
                .padding(AppTheme.localDimensions.spacingExtraLarge),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                CompositionLocalProvider(
                    LocalContentColor provides AppTheme.localBrand.onBackground,
                    content = {
                        Spacer(
                            modifier = Modifier.weight(1F),
                        )

                        Icon(
                            painter = painterResource(AccountFitForPlayLayouts.fitForPlayLayoutRoot),
                            contentDescription = null,
                            modifier = Modifier
                                .size(120.dp)
                                .padding(bottom = AppTheme.localDimensions.spacingExtraLarge),
                            tint = Color.Unspecified,
                        )

                        Text(
                            text = content.title,
                            modifier = Modifier
                                .padding(bottom = AppTheme.localDimensions.spacingMedium),
                            style = AppTheme.localTypography.headline.regular,
                            textAlign = TextAlign.Center,
                        )

                        Text(
                            text = content.description,
                            style = AppTheme.localTypography.body.regular,
                            textAlign = TextAlign.Center,
                        )

                        Spacer(
                            modifier = Modifier.weight(1F),
                        )

                        FitForPlayButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = AppTheme.localDimensions.spacingSmall),
                            onClick = {
                                onResponseTapped.invoke(
                                    FitForPlayResult.Negative(content.negativeCta),
                                )
                            },
                            text = content.negativeCta,
                            colors = ButtonStyle.getTertiary(),
                        )

                        FitForPlayButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = AppTheme.localDimensions.spacingLarge),
                            onClick = {
                                onResponseTapped.invoke(
                                    FitForPlayResult.Positive(content.positiveCta),
                                )
                            },
                            text = content.positiveCta,
                            colors = ButtonStyle.getPrimary(),
                        )

                        Text(
                            text = content.footnote,
                            style = AppTheme.localTypography.caption.regular,
                            textAlign = TextAlign.Center,
                        )
                    },
                )
            },
        )
    }
}
