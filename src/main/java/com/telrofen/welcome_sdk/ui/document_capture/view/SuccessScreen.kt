/*
 * Shows the confirmation screen at the end of document capture and reports the continue tap
 * through onEvent as SuccessContinueClicked. SuccessScreen places SuccessTitleBlock, an image area
 * and a bottom button in nested columns. showThumbnail picks the image area's form: a labelled
 * thumbnail card aligned to the top, or a bordered capture frame centred vertically. The screen
 * keeps no state; all its input arrives as parameters.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.document_capture.event.DocumentCaptureUiEvent

/**
 * frameAspect only reaches the frame branch and documentLabel only the card branch, so each is
 * ignored when showThumbnail selects the other one.
 */
@Suppress("LongMethod")
@Composable
internal fun SuccessScreen(
    thumbnail: ImageBitmap?,
    showThumbnail: Boolean,
    documentLabel: String?,
    frameAspect: Float = 0.6315781f,
    onEvent: (DocumentCaptureUiEvent) -> Unit,
) {
    val successTitle = stringResource(R.string.onboard_sdk_document_capture_success_title)
    Column(
        modifier = Modifier.fillMaxSize().padding(screenPadding),
        verticalArrangement = Arrangement.spacedBy(titleSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives this column all the height the button does not use, which keeps the
        // button pinned to the bottom of the screen.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.spacedBy(contentSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SuccessTitleBlock(title = successTitle)

            // This second weighted column takes the height left under the title, so the Top or
            // Center arrangement decides where the image and EncryptedRow sit in that space.
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f),
                verticalArrangement = if (showThumbnail) Arrangement.Top else Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // thumbnail may be null in either branch, and both previews pass null, so both
                // image composables must accept a missing bitmap.
                if (showThumbnail) {
                    DocumentThumbnailCard(
                        image = thumbnail,
                        thumbnailLabel = documentLabel,
                        backgroundColor = IncodeTheme.colorScheme.surfaceSecondary50,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = thumbnailPadding),
                    )
                } else {
                    DocCaptureFrame(
                        image = thumbnail,
                        borderColor = IncodeTheme.colorScheme.borderStatusPositiveStatic,
                        aspectRatio = frameAspect,
                    )
                }

                // EncryptedRow comes after whichever image was chosen, so it shows in both
                // layouts.
                EncryptedRow()
            }
        }

        // Because widthIn comes before fillMaxWidth, the button fills narrow screens but stops at
        // DocCaptureFrameMaxWidth on wide ones, the same cap the title block uses.
        IncodeButton(
            modifier =
                Modifier
                    .widthIn(max = DocCaptureFrameMaxWidth)
                    .fillMaxWidth()
                    .heightIn(min = buttonMinHeight),
            text = stringResource(R.string.onboard_sdk_btn_continue),
            onClick = { onEvent(DocumentCaptureUiEvent.SuccessContinueClicked) },
        )
    }
}

@Composable
private fun SuccessTitleBlock(
    title: String,
) {
    // Merging descendants lets accessibility services read the icon and the title as one node; the
    // icon has no content description, so only the title is announced.
    Column(
        modifier =
            Modifier
                .widthIn(max = DocCaptureFrameMaxWidth)
                .fillMaxWidth()
                .semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.spacedBy(smallSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The theme tint replaces the drawable's own colours, so the icon follows the positive
        // status colour.
        Image(
            painter = painterResource(R.drawable.onboard_sdk_is_success_oval),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            colorFilter = ColorFilter.tint(IncodeTheme.colorScheme.iconStatusPositive),
        )
        Text(
            text = title,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .semantics {
                        // Marking the title as a heading lets screen reader users jump straight to
                        // it.
                        heading()
                    },
            style = IncodeTheme.typography.h2,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Preview of the bordered frame branch with no image.
 */
@PreviewScreenSizes
@Composable
private fun PreviewSuccessScreenCamera() {
    IncodeThemePreview {
        SuccessScreen(
            thumbnail = null,
            showThumbnail = false,
            documentLabel = "ID FRONT",
            frameAspect = 0.6315781f,
            onEvent = {},
        )
    }
}

/**
 * Preview of the thumbnail card branch, which leaves frameAspect at its default since that branch
 * does not use it.
 */
@PreviewScreenSizes
@Composable
private fun PreviewSuccessScreenPdf() {
    IncodeThemePreview {
        SuccessScreen(
            thumbnail = null,
            showThumbnail = true,
            documentLabel = "Document",
            onEvent = {},
        )
    }
}

/**
 * Shared dimensions: titleSpacing separates the content from the button, while contentSpacing
 * separates the title from the image area.
 */
private val screenPadding = 24.dp
private val titleSpacing = 24.dp
private val contentSpacing = 24.dp
private val smallSpacing = 16.dp
private val iconSize = 40.dp
private val buttonMinHeight = 56.dp
private val thumbnailPadding = 48.dp
