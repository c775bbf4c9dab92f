/*
 * Renders a centered alert card over a dimmed full-screen backdrop from a VelbeVoAlertConfig. It
 * reports one view when the content appears and sends every button tap back through onActionTapped
 * with the tapped CTA. The title and message appear only when non-null. The default action button
 * always appears, followed by an optional outlined tertiary button and then an optional text-style
 * secondary button, each colored by its destructive flag. The composable keeps no state of its
 * own, so what a tap does is left entirely to the caller.
 */
package com.cylanix.core.libs.velbevo.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.modal.VelbeVoAlertConfig
import app.modal.VelbeVoAlertCta
import theme.AppTheme

/**
 * A primary-style alert modal with a default action and optional secondary and tertiary actions.
 *
 * @param config The VelbeVoAlertConfig used to render the alert.
 * @param onActionTapped Invoked when an alert CTA button is tapped; receives the selected VelbeVoAlertCta.
 * @param onAlertViewed Invoked once when the alert content becomes visible. Defaults to an empty lambda.
 */
@Composable
internal fun PrimaryAlertContent(
    config: VelbeVoAlertConfig,
    onActionTapped: (VelbeVoAlertCta) -> Unit,
    onAlertViewed: () -> Unit = {},
) {
    // Keyed on Unit, so the effect runs once when the content enters composition and not on each
    // recomposition; a new view is reported only if the composable leaves composition and comes
    // back.
    LaunchedEffect(Unit) {
        onAlertViewed()
    }

    // The half-transparent black fill dims whatever lies beneath and centers the card; the box has
    // no click handler, so a tap on the backdrop never reaches onActionTapped.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f)),
        contentAlignment = Alignment.Center,
    ) {
        // Width is held between 280 and 560 dp and fills the available space within that range;
        // elevation is zero, so the border alone sets the card apart from the backdrop.
        Card(
            modifier = Modifier
                .widthIn(min = 280.dp, max = 560.dp)
                .fillMaxWidth()
                .padding(horizontal = AppTheme.spacing.medium),
            shape = RoundedCornerShape(AppTheme.spacing.modalCornerRadius),
            backgroundColor = AppTheme.colors.surface,
            border = BorderStroke(AppTheme.spacing.borderWidth, AppTheme.colors.border),
            elevation = 0.dp,
        ) {
            Column(
                modifier = Modifier.padding(
                    horizontal = AppTheme.spacing.medium,
                    vertical = AppTheme.spacing.large,
                ),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // The property is copied into a local so the null check can smart cast it, since a
                // property of a type from another module cannot be smart cast directly; the same
                // pattern is used for the message and both optional actions.
                val titleText = config.titleText
                if (titleText != null) {
                    Text(
                        text = titleText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                // Tighter gap when a message follows the title
                                bottom = if (config.messageText != null) {
                                    // With both a title and a message the title gets the xSmall
                                    // gap; with a title alone it gets the larger small gap before
                                    // the default button.
                                    AppTheme.spacing.xSmall
                                } else {
                                    AppTheme.spacing.small
                                },
                            ),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.title,
                    )
                }

                val messageText = config.messageText
                if (messageText != null) {
                    Text(
                        text = messageText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = AppTheme.spacing.small),
                        color = AppTheme.colors.textSecondary,
                        softWrap = true,
                        style = AppTheme.typography.body,
                    )
                }

                // The Pair is destructured into fill and text colors: a destructive default action
                // uses the destructive pair, any other uses the primary pair.
                val (backgroundColor, contentColor) = if (config.defaultAction.destructive) {
                    AppTheme.colors.destructive to AppTheme.colors.onDestructive
                } else {
                    AppTheme.colors.primary to AppTheme.colors.onPrimary
                }
                // Each button carries a fixed test tag that UI tests can look up, so renaming a
                // tag breaks those lookups; every button also keeps a minimum height of 44 dp.
                Button(
                    onClick = { onActionTapped(config.defaultAction) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 44.dp)
                        .testTag("primary_alert_default_action"),
                    shape = RoundedCornerShape(AppTheme.spacing.buttonCornerRadius),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = backgroundColor,
                        contentColor = contentColor,
                    ),
                ) {
                    Text(
                        text = config.defaultAction.text,
                        style = AppTheme.typography.button.regular,
                    )
                }

                // Tertiary is laid out before secondary, so with both present the order from top
                // to bottom is default, tertiary, secondary.
                val tertiaryAction = config.tertiaryAction
                if (tertiaryAction != null) {
                    // One color drives both the outline and the label, so a destructive tertiary
                    // action gets a destructive border as well as destructive text.
                    val tertiaryColor = if (tertiaryAction.destructive) {
                        AppTheme.colors.textDestructive
                    } else {
                        AppTheme.colors.secondary
                    }
                    // The spacer is added only inside the null check, so no empty gap is left when
                    // the action is absent.
                    Spacer(modifier = Modifier.height(AppTheme.spacing.xSmall))
                    OutlinedButton(
                        onClick = { onActionTapped(tertiaryAction) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 44.dp)
                            .testTag("primary_alert_tertiary_action"),
                        shape = RoundedCornerShape(AppTheme.spacing.buttonCornerRadius),
                        border = BorderStroke(AppTheme.spacing.borderWidth, tertiaryColor),
                        colors = ButtonDefaults.textButtonColors(contentColor = tertiaryColor),
                    ) {
                        Text(
                            text = tertiaryAction.text,
                            style = AppTheme.typography.button.regular,
                        )
                    }
                }

                val secondaryAction = config.secondaryAction
                if (secondaryAction != null) {
                    // A non-destructive secondary action takes the link color and, as a
                    // TextButton, has no border, which sets it apart from the outlined tertiary
                    // button.
                    val secondaryColor = if (secondaryAction.destructive) {
                        AppTheme.colors.textDestructive
                    } else {
                        AppTheme.colors.link
                    }
                    Spacer(modifier = Modifier.height(AppTheme.spacing.xSmall))
                    TextButton(
                        onClick = { onActionTapped(secondaryAction) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 44.dp)
                            .testTag("primary_alert_secondary_action"),
                        colors = ButtonDefaults.textButtonColors(contentColor = secondaryColor),
                    ) {
                        Text(
                            text = secondaryAction.text,
                            style = AppTheme.typography.button.regular,
                        )
                    }
                }
            }
        }
    }
}
