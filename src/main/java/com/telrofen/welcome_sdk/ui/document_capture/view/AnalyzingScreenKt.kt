/*
 * Shows a document-analysis screen: a progress header at the top, the captured document image
 * framed in the middle with an encryption row under it, and a fixed gap at the bottom.
 * LoadingHeader draws a progress bar clamped to 0..1 above a centred heading, both held to a
 * 164dp-wide column. The private dp constants at the end of the file size both composables. Two
 * previews render the screen with a 1×1 bitmap at two frame ratios.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeLinearProgressIndicator
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/**
 * frameRatio goes unchanged to DocCaptureFrame; the wide preview overrides it with 1.5.
 */
@Composable
internal fun AnalyzingScreen(
    documentImage: ImageBitmap,
    progress: Float,
    frameRatio: Float = 0.6315781f,
) {
    // Bottom padding reuses horizontalPadding (24dp), not topPadding (32dp), and spacedBy puts
    // 24dp between header, centre column and spacer.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = horizontalPadding,
                end = horizontalPadding,
                top = topPadding,
                bottom = horizontalPadding,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(horizontalPadding),
    ) {
        LoadingHeader(R.string.onboard_sdk_document_capture_analyzing_title, progress)
        // weight(1f) gives this column all height left after the header and bottom spacer, so the
        // frame is centred within that remainder.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            DocCaptureFrame(
                documentImage,
                frameRatio,
                Color.White.copy(alpha = 0.7f),
            )
            EncryptedRow()
        }

        // Keeps 56dp (plus the 24dp gap) empty at the bottom, which lifts the centred frame above
        // the screen's true middle.
        Spacer(modifier = Modifier.height(56.dp))
    }
}

@Composable
fun LoadingHeader(
    labelRes: Int,
    progress: Float,
) {
    Column(
        modifier = Modifier.width(headerIconSize),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // Out-of-range values are clamped, e.g. 1.3 draws a full 164dp bar and -0.2 an empty one;
        // the bar is 8dp high.
        IncodeLinearProgressIndicator(
            progress = { progress.coerceIn(0f, 1f) },
            width = headerIconSize,
            height = smallSpacing,
        )
        Spacer(modifier = Modifier.height(headerSpacing))
        // Heading semantics let screen readers jump to the title; its width is capped at 164dp, so
        // long titles wrap.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    heading()
                },
            text = stringResource(labelRes),
            style = IncodeTheme.typography.h2,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(smallSpacing))
    }
}

private val headerIconSize = 164.dp
/**
 * Used both as the bar height and as the gap under the title.
 */
private val smallSpacing = 8.dp
private val headerSpacing = 24.dp
private val topPadding = 32.dp
private val horizontalPadding = 24.dp

@Composable
private fun PreviewAnalyzingScreenWide() {
    IncodeThemePreview {
        // Previews a wide 1.5 frame at 90% progress.
        AnalyzingScreen(
            documentImage = ImageBitmap(1, 1),
            progress = 0.9f,
            frameRatio = 1.5f,
        )
    }
}

@Composable
private fun PreviewAnalyzingScreen() {
    IncodeThemePreview {
        // Previews the default frame ratio at 40% progress.
        AnalyzingScreen(
            documentImage = ImageBitmap(1, 1),
            progress = 0.4f,
        )
    }
}
