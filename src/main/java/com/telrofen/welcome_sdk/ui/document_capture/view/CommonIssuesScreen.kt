/*
 * Renders a full-screen help page that lists common document-capture problems and offers one
 * button to retry. CommonIssuesScreen lays out a centered heading above the issue list. IssueList
 * walks the fixed issues list and hands each entry to IssueRow, which draws an icon beside a title
 * and subtitle. The button is the only output: pressing it sends
 * DocumentCaptureUiEvent.CommonIssuesTryAgainClicked through onEvent, so the caller decides what
 * happens next. All sizes come from file-level dp constants shared by the composables.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_obf.IssueItem
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.document_capture.event.DocumentCaptureUiEvent

@Suppress("FunctionName")
@Composable
internal fun CommonIssuesScreen(
    onEvent: (event: DocumentCaptureUiEvent) -> Unit,
) {
    // The outer column fills the screen and stacks from the top without spacing, so the button
    // sits directly under the issue list. The inner column and the button both cap at
    // contentMaxWidth, so they keep one width and are centered together.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(screenPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // widthIn comes before fillMaxWidth, so filling stops at 420.dp. On a 600.dp screen,
        // 552.dp is available after padding, and content is 420.dp wide and centered. On a 360.dp
        // screen, 312.dp is available, and content fills all of it.
        Column(
            modifier = Modifier
                .widthIn(max = contentMaxWidth)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(sectionSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.onboard_sdk_document_capture_common_issues_title),
                style = IncodeTheme.typography.h2,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {
                        // Marks the title as a heading, so screen-reader users can jump to it.
                        heading()
                    },
            )

            IssueList()
        }

        // defaultMinSize only takes effect when the available width drops below 56.dp. Otherwise
        // fillMaxWidth, capped at contentMaxWidth, sets the width.
        IncodeButton(
            text = stringResource(R.string.onboard_sdk_document_capture_common_issues_btn_try_again),
            onClick = { onEvent.invoke(DocumentCaptureUiEvent.CommonIssuesTryAgainClicked) },
            modifier = Modifier
                .widthIn(max = contentMaxWidth)
                .fillMaxWidth()
                .defaultMinSize(minWidth = buttonMinWidth),
        )
    }
}

/**
 * Displays the list of common issues.
 */
@Composable
private fun IssueList() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(issueListSpacing),
    ) {
        // Rows appear in the order of the issues list. If the list were empty, only the heading
        // and button would show.
        issues.forEach { issue ->
            IssueRow(issue)
        }
    }
}

/**
 * Displays a single issue with an icon, title, and subtitle.
 */
@Composable
private fun IssueRow(issue: IssueItem) {
    // The empty semantics block with mergeDescendants turns the icon and both texts into one
    // accessibility node, read as title then subtitle.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) { },
        horizontalArrangement = Arrangement.spacedBy(issueRowSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription keeps the icon out of accessibility, since the texts carry the
        // meaning. The tint recolors the drawable to the primary text color whatever its own
        // colors are.
        Image(
            painter = painterResource(issue.iconRes),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            colorFilter = ColorFilter.tint(IncodeTheme.colorScheme.textBodyPrimary)
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = stringResource(issue.titleRes),
                style = IncodeTheme.typography.h5,
            )
            Text(
                text = stringResource(issue.subtitleRes),
                style = IncodeTheme.typography.paragraphMedium,
                color = IncodeTheme.colorScheme.textBodySecondary,
            )
        }
    }
}

/**
 * Renders the screen inside the preview theme with a no-op callback, so the button does nothing.
 */
@Suppress("FunctionName", "UnusedPrivateMember")
@Composable
private fun PreviewCommonIssuesScreen() {
    IncodeThemePreview {
        CommonIssuesScreen(
            onEvent = {},
        )
    }
}

/**
 * Uses the same setup as the previous preview: preview theme and no-op callback.
 */
@Suppress("FunctionName", "UnusedPrivateMember")
@Composable
private fun PreviewCommonIssuesScreenWide() {
    IncodeThemePreview {
        CommonIssuesScreen(
            onEvent = {},
        )
    }
}

/**
 * Applied on all four sides, so the width available to content is the screen width minus 48.dp.
 */
private val screenPadding = 24.dp
private val sectionSpacing = 32.dp
private val issueListSpacing = 32.dp
private val issueRowSpacing = 16.dp
private val contentMaxWidth = 420.dp
private val iconSize = 24.dp
private val buttonMinWidth = 56.dp

/**
 * Entries hold only resource ids. Strings and drawables are resolved during composition, so they
 * follow the current locale and theme. The order shown is framing, folding, shadows, then lens.
 */
private val issues = listOf(
    IssueItem(
        iconRes = R.drawable.onboard_sdk_ic_focus_frame,
        titleRes = R.string.onboard_sdk_document_capture_common_issues_out_of_frame_title,
        subtitleRes = R.string.onboard_sdk_document_capture_common_issues_out_of_frame_subtitle,
    ),
    IssueItem(
        iconRes = R.drawable.onboard_sdk_ic_straighten,
        titleRes = R.string.onboard_sdk_document_capture_common_issues_folded_title,
        subtitleRes = R.string.onboard_sdk_document_capture_common_issues_folded_subtitle,
    ),
    IssueItem(
        iconRes = R.drawable.onboard_sdk_ic_moon,
        titleRes = R.string.onboard_sdk_document_capture_common_issues_shadows_title,
        subtitleRes = R.string.onboard_sdk_document_capture_common_issues_shadows_subtitle,
    ),
    IssueItem(
        iconRes = R.drawable.onboard_sdk_ic_camera_close,
        titleRes = R.string.onboard_sdk_document_capture_common_issues_lens_title,
        subtitleRes = R.string.onboard_sdk_document_capture_common_issues_lens_subtitle,
    )
)
