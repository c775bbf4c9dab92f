package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.material3.Text
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.ErrorScreenContent
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.document_capture.event.DocumentCaptureUiEvent
import com.telrofen.welcome_sdk.ui.document_capture.viewmodel.DocumentCaptureViewModel.ErrorVariant

/**
 * Layout constants shared by ErrorScreen and its private helpers. MaxWidth caps both the centered
 * message column and the bottom block at 420dp, so the two line up on wide screens.
 */
private val HorizontalPadding = 24.dp
private val IconSize = 32.dp
private val SpacerHeight = 16.dp // space between status icon and title block
private val TitleSpacing = 12.dp // vertical space between title and subtitle
private val MaxWidth = 420.dp
private val MinButtonHeight = 56.dp

/**
 * Maps the variant to its fixed content once per composition. It then stacks a message area that
 * fills the leftover height above a bottom block holding the optional attempts counter and the
 * single action button. Its only output is the event that button sends through onEvent.
 */
@Composable
fun ErrorScreen(
    variant: ErrorVariant,
    attemptsRemaining: Int,
    onEvent: (DocumentCaptureUiEvent) -> Unit,
) {
    val content = variant.toContent()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = HorizontalPadding,
                vertical = 16.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives this column all the height the bottom block does not use. With
        // Arrangement.Center, the icon and text sit centered in that space while the button stays
        // at the bottom. Merging descendants lets accessibility services read icon, title and
        // subtitle as one node.
        Column(
            modifier = Modifier
                .widthIn(max = MaxWidth)
                .fillMaxWidth()
                .weight(1f)
                .semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            StatusIcon(content.iconRes, content.iconTint)
            Spacer(Modifier.height(SpacerHeight))
            TitleBlock(content.titleRes, content.subtitleRes)
        }
        BottomBlock(content, attemptsRemaining, onEvent)
    }
}

@Composable
private fun StatusIcon(iconRes: Int, tint: Color) {
    // ColorFilter.tint uses the SrcIn blend mode by default, so the drawable's own colors are
    // replaced by the variant's status color. The null contentDescription keeps the image out of
    // accessibility output.
    Image(
        painter = painterResource(iconRes),
        contentDescription = null, // decorative
        modifier = Modifier
            .size(IconSize),
        colorFilter = ColorFilter.tint(tint),
    )
}

@Composable
private fun TitleBlock(titleRes: Int, subtitleRes: Int) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(TitleSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The heading semantic lets screen reader users reach the title through heading
        // navigation.
        Text(
            text = stringResource(titleRes),
            modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = false) {
                    heading()
                },
            style = IncodeTheme.typography.h2,
            textAlign = TextAlign.Center,
        )

        // The subtitle sits TitleSpacing (12dp) below the title through the parent's spacedBy
        // arrangement.
        Text(
            text = stringResource(subtitleRes),
            modifier = Modifier.fillMaxWidth(),
            style = IncodeTheme.typography.h5Secondary,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun BottomBlock(
    content: ErrorScreenContent,
    attemptsRemaining: Int,
    onEvent: (DocumentCaptureUiEvent) -> Unit,
) {
    // The counter and button are 16dp apart. When the counter is hidden, spacedBy adds no gap, so
    // the button is the only child.
    Column(
        modifier = Modifier
            .widthIn(max = MaxWidth)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),

        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Attempts remaining (plural handled via pluralStringResource)
        if (content.showAttemptsCounter && attemptsRemaining > 0) {
            // The counter appears only when the variant enables it and at least one attempt is
            // left. Generic with 2 shows it, while Generic with 0 and NoConnection with 2 do not.
            // attemptsRemaining is passed twice: first to pick the plural form, then as the format
            // argument.
            Text(
                text = pluralStringResource(
                    R.plurals.onboard_sdk_validation_attempts_remaining,
                    attemptsRemaining,
                    attemptsRemaining,
                ),
                modifier = Modifier.fillMaxWidth(),
                style = IncodeTheme.typography.h4Secondary,
                textAlign = TextAlign.Center,
            )
        }


        // The click lambda is remembered with content and onEvent as keys, so a new lambda is
        // built only when either key changes. A click sends the variant's primaryEvent, for
        // example ErrorRecaptureClicked for Generic.
        IncodeButton(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = MinButtonHeight),
            text = stringResource(content.primaryButtonRes),
            onClick = remember(content, onEvent) { { onEvent(content.primaryEvent) } },
        )
    }
}

/**
 * Renders Generic with two attempts left inside the preview theme, which shows the counter.
 */
@Composable
private fun PreviewErrorScreenGenericTwoRemaining() {
    IncodeThemePreview {
        ErrorScreen(
            variant = ErrorVariant.Generic,
            attemptsRemaining = 2,
            onEvent = {},
        )
    }
}

/**
 * Renders NoConnection, where the counter stays hidden despite two remaining attempts because that
 * variant turns it off.
 */
@Composable
private fun PreviewErrorScreenNoConnection() {
    IncodeThemePreview {
        ErrorScreen(
            variant = ErrorVariant.NoConnection,
            attemptsRemaining = 2,
            onEvent = {},
        )
    }
}

/**
 * Renders Exhausted with zero attempts, where both the variant flag and the count hide the
 * counter.
 */
@Composable
private fun PreviewErrorScreenExhausted() {
    IncodeThemePreview {
        ErrorScreen(
            variant = ErrorVariant.Exhausted,
            attemptsRemaining = 0,
            onEvent = {},
        )
    }
}

/**
 * Returns the same title resource that toContent picks for each variant, without building the rest
 * of the content. Unlike toContent it is not composable, so it can be called outside composition.
 * As an exhaustive when with no else branch, it fails compilation when a new variant is added
 * until that variant is mapped here.
 */
@Stable
fun ErrorVariant.titleRes(): Int =
    when (this) {
        ErrorVariant.Generic -> R.string.onboard_sdk_document_capture_error_title
        ErrorVariant.NoConnection -> R.string.onboard_sdk_no_internet_title
        ErrorVariant.Exhausted -> R.string.onboard_sdk_document_capture_exhausted_title
    }

/**
 * Builds the full screen content for each variant. It is composable because every branch reads the
 * theme's color scheme for the icon tint. Only Generic enables the counter and offers recapture.
 * NoConnection sends RefreshClicked and Exhausted sends ExhaustedContinueClicked. Like titleRes,
 * it has no else branch, so every new variant must be mapped here.
 */
@Composable
@Stable
private fun ErrorVariant.toContent(): ErrorScreenContent =
    when (this) {
        ErrorVariant.Generic -> ErrorScreenContent(
            titleRes = R.string.onboard_sdk_document_capture_error_title,
            subtitleRes = R.string.onboard_sdk_document_capture_error_subtitle,
            iconRes = R.drawable.onboard_sdk_results_status_warn,
            iconTint = IncodeTheme.colorScheme.iconStatusWarning,
            primaryButtonRes = R.string.onboard_sdk_document_capture_error_btn_recapture,
            primaryEvent = DocumentCaptureUiEvent.ErrorRecaptureClicked,
            showAttemptsCounter = true,
        )

        ErrorVariant.NoConnection -> ErrorScreenContent(
            titleRes = R.string.onboard_sdk_no_internet_title,
            subtitleRes = R.string.onboard_sdk_no_internet_connection,
            iconRes = R.drawable.onboard_sdk_ic_no_internet,
            iconTint = IncodeTheme.colorScheme.iconStatusNegative,
            primaryButtonRes = R.string.onboard_sdk_document_capture_no_connection_btn_refresh,
            primaryEvent = DocumentCaptureUiEvent.RefreshClicked,
            showAttemptsCounter = false,
        )

        ErrorVariant.Exhausted -> ErrorScreenContent(
            titleRes = R.string.onboard_sdk_document_capture_exhausted_title,
            subtitleRes = R.string.onboard_sdk_document_capture_exhausted_subtitle,
            iconRes = R.drawable.onboard_sdk_id_capture_fail_neutral,
            iconTint = IncodeTheme.colorScheme.iconStatusNegative,
            primaryButtonRes = R.string.onboard_sdk_document_capture_exhausted_btn_continue,
            primaryEvent = DocumentCaptureUiEvent.ExhaustedContinueClicked,
            showAttemptsCounter = false,
        )
    }
