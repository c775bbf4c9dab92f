/*
 * Lays out an upload-in-progress screen in Compose: a header with a title string and a progress
 * value, then a weighted inner column holding a thumbnail card and an EncryptedRow below it. The
 * caller supplies the label, an optional bitmap and the progress float, and the screen keeps no
 * state of its own. Two previews render it with a null bitmap and progress 50f.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/**
 * Outer padding for the screen column, applied to all four edges rather than only horizontally,
 * because padding() with a single value pads every side.
 */
private val horizontalPadding = 24.dp
private val spacingDp = 32.dp
private val bottomPadding = 48.dp

@Composable
fun UploadingScreen(
    documentLabel: String,
    mimeType: ImageBitmap?,
    modifier: Float,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontalPadding),
        verticalArrangement = Arrangement.spacedBy(spacingDp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The modifier float is passed unchanged as the header's progress, and nothing here clamps
        // or scales it.
        LoadingHeader(
            labelRes = R.string.onboard_sdk_document_capture_uploading_title,
            progress = modifier,
        )
        // weight(1f) gives this column the height left after the header and spacing, so the card's
        // fillMaxHeight fills that remainder.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .padding(horizontal = bottomPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DocumentThumbnailCard(
                image = mimeType,
                thumbnailLabel = documentLabel,
                backgroundColor = IncodeTheme.colorScheme.surfaceSecondary50,
                modifier = Modifier.fillMaxHeight(),
            )
            EncryptedRow()
        }
    }
}

@Preview
@Composable
private fun PreviewUploadingScreenImage() = IncodeThemePreview {
    UploadingScreen(
        documentLabel = "Upload_JPEG_4mb.jpg",
        mimeType = null,
        modifier = 50f,
    )
}

@Preview
@Composable
private fun PreviewUploadingScreenPdf() = IncodeThemePreview {
    UploadingScreen(
        documentLabel = "Upload_PDF_6mb.pdf",
        mimeType = null,
        modifier = 50f,
    )
}
