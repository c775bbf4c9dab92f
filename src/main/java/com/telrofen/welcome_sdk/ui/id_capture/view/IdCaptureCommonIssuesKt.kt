/*
 * Builds a help screen that lists three common ID capture problems (glare, blur, unreadable info)
 * and offers a try-again action plus an optional manual-photo link. The public entry point wraps a
 * private body in the SDK theme, and the body lays out a header, three issue rows made by
 * IssueItem, and bottom actions. The callers' callbacks are passed straight through to the close
 * button, the link and the main button, so this code holds no state of its own. Every string and
 * icon comes from Android resources.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeCloseButton
import com.telrofen.welcome_obf.IncodeLinkButtonWithStringRes
import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/**
 * All parameters have defaults, so a caller can show the screen with no arguments: every callback
 * is then a no-op and the manual-photo link is shown.
 */
@Composable
fun IdCaptureCommonIssuesScreen(
    onClose: () -> Unit = {},
    onTryAgain: () -> Unit = {},
    onManualPhotoClick: () -> Unit = {},
    showManualPhotoButton: Boolean = true,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
) {
    // The whole body is composed inside the SDK's theme.
    IncodeTheme.IncodeComposeTheme {
        IdCaptureCommonIssuesScreenBody(
            onClose,
            onTryAgain,
            onManualPhotoClick,
            showManualPhotoButton,
            horizontalAlignment,
        )
    }
}

/**
 * The ExperimentalComposeUiApi opt-in is needed for invisibleToUser, which is used on the header's
 * question mark.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun IdCaptureCommonIssuesScreenBody(
    onClose: () -> Unit,
    onTryAgain: () -> Unit,
    onManualPhotoClick: () -> Unit,
    showManualPhotoButton: Boolean = true,
    horizontalAlignment: Alignment.Horizontal
) {
    IncodeScreen {
        // The close button is placed inside the screen wrapper but outside the content column, so
        // the column's 24 dp side padding and centering do not affect it.
        IncodeCloseButton(onClick = onClose)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(68.dp))
            // Only this header column uses the caller's horizontalAlignment. The outer column
            // always centers its children, and the issue rows fill the width, so the parameter
            // changes only where the icon circle and title sit.
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = horizontalAlignment) {
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .background(IncodeTheme.colorScheme.surfaceNeutralDark, CircleShape)
                ) {
                    // The question mark is a decorative glyph on a 64 dp circle, so it is hidden
                    // from accessibility services and the title below is the first spoken element.
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .semantics { invisibleToUser() },
                        text = stringResource(id = R.string.onboard_sdk_questionmark),
                        style = IncodeTheme.typography.h5.copy(
                            color = IncodeTheme.colorScheme.surfaceNeutralLight,
                            fontSize = 40.sp
                        ),
                        textAlign = TextAlign.Center
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    modifier = Modifier.semantics { heading() },
                    text = stringResource(R.string.onboard_sdk_id_capture_common_issues_title),
                    style = IncodeTheme.typography.h2,
                )
            }
            // The three issue rows use the same pattern and are separated by 32 dp. Each one is a
            // drawable plus a title and subtitle string.
            Spacer(modifier = Modifier.height(40.dp))
            IssueItem(
                icon = R.drawable.onboard_sdk_id_capture_common_issues_glare,
                title = stringResource(R.string.onboard_sdk_id_capture_common_issues_glare_title),
                subtitle = stringResource(R.string.onboard_sdk_id_capture_common_issues_glare_subtitle),
            )
            Spacer(modifier = Modifier.height(32.dp))
            IssueItem(
                icon = R.drawable.onboard_sdk_id_capture_common_issues_blur,
                title = stringResource(R.string.onboard_sdk_id_capture_common_issues_blur_title),
                subtitle = stringResource(R.string.onboard_sdk_id_capture_common_issues_blur_subtitle),
            )
            Spacer(modifier = Modifier.height(32.dp))
            IssueItem(
                icon = R.drawable.onboard_sdk_id_capture_common_issues_info_not_readable,
                title = stringResource(R.string.onboard_sdk_id_capture_common_issues_info_not_readable_title),
                subtitle = stringResource(R.string.onboard_sdk_id_capture_common_issues_info_not_readable_subtitle),
            )
            // The weighted spacer takes all vertical space the fixed items leave over, which
            // pushes the link and the main button to the bottom. This works because the enclosing
            // column fills the whole screen.
            Spacer(modifier = Modifier.weight(1f))
            // When showManualPhotoButton is false, the link and its 12 dp gap are both left out,
            // so the main button keeps the same 24 dp bottom margin.
            if (showManualPhotoButton) {
                IncodeLinkButtonWithStringRes(
                    onClick = onManualPhotoClick,
                    textRes = R.string.onboard_sdk_id_capture_help_manual_photo_button_text,
                    color = IncodeTheme.colorScheme.textBodyPrimary,
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
            IncodeButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = onTryAgain,
                text = stringResource(R.string.onboard_sdk_id_capture_common_issues_try_again_button)
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Draws one issue row: a tinted 24 dp icon on the left and a title over a secondary-colored
 * subtitle on the right. The optional modifier is applied before the row's own full-width and
 * semantics modifiers.
 */
@Composable
fun IssueItem(
    @DrawableRes icon: Int,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
) {
    // Merging descendants makes a screen reader treat the title and subtitle as one focusable
    // item. Top alignment keeps the icon level with the first line of the title when the subtitle
    // wraps.
    Row(
        modifier = modifier.fillMaxWidth().semantics(mergeDescendants = true) {},
        verticalAlignment = Alignment.Top
    ) {
        // A null content description marks the icon as decorative, so only the row's text is read
        // out.
        Image(
            modifier = Modifier.size(24.dp),
            painter = painterResource(id = icon),
            contentDescription = null,
            colorFilter = ColorFilter.tint(color = IncodeTheme.colorScheme.surfaceNeutralDark)
        )
        Spacer(modifier = Modifier.width(6.dp))
        Column {
            Text(
                modifier = Modifier.semantics { heading() },
                text = title,
                style = IncodeTheme.typography.h5
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = subtitle,
                style = IncodeTheme.typography.paragraphMedium.copy(
                    color = IncodeTheme.colorScheme.textBodySecondary
                )
            )
        }
    }
}
