/*
 * Shows a review screen for an uploaded digital ID file, with a PDF thumbnail, a title and
 * subtitle, and two buttons. ReviewDigitalIdScreen wraps the private body in IncodeThemePreview,
 * and the body places its content inside IncodeScreen. PdfPreview loads the preview for the given
 * uri through PdfBitmapRenderer and draws either the bitmap or a placeholder with status text. The
 * buttons do no work themselves; they pass InitIdCaptureUiEvent values to the onEvent callback
 * from the caller.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_obf.ModelFiles
import com.telrofen.welcome_obf.PdfBitmapRenderer
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.composables.rememberThemedVectorPainter
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent
import com.telrofen.welcome_sdk.views.composables.IncodeButtonStyleName

/**
 * The three remembered states persist across recompositions, and the LaunchedEffect resets them
 * whenever uri changes. The rendered image or the placeholder is drawn at a fixed 114 by 162 dp
 * size.
 */
@Composable
fun PdfPreview(uri: Uri) {
    val context: Context = LocalContext.current
    // Null means PdfBitmapRenderer.errorFor reported no message, and null then leaves the choice
    // of text to the bitmap and loading state.
    var errorMessage by remember { mutableStateOf<String?>(null) }
    var previewBitmap by remember { mutableStateOf<Bitmap?>(null) }
    var isLoading by remember { mutableStateOf(true) }

    // Load bitmap when URI changes
    LaunchedEffect(uri) {
        // Setting this to true at the start of each run keeps the fallback text hidden while a new
        // uri is being processed.
        isLoading = true
        // The error message is fetched before rendering, and both calls run in order inside the
        // effect's coroutine. If uri changes mid-run, the running effect is cancelled and a new
        // one starts.
        errorMessage = PdfBitmapRenderer.errorFor(context, uri)
        // A null result selects the placeholder branch. For example, if errorFor returns null and
        // render returns null, the screen ends with the placeholder image and "Failed to render
        // PDF preview".
        previewBitmap = PdfBitmapRenderer.render(context, uri)
        isLoading = false
    }

    // Preview container style
    val boxModifier =
        Modifier
            .size(width = 114.dp, height = 162.dp)
            .clip(RoundedCornerShape(5.dp))
            .border(
                width = 1.dp,
                color = IncodeTheme.colorScheme.borderNeutral100,
                shape = RoundedCornerShape(5.dp),
            )
            .background(Color.White)

    // Content Preview
    if (previewBitmap != null) {
        // ContentScale.Fit keeps the whole page visible inside the box, so a page whose shape
        // differs from the box leaves white margins from the background.
        Image(
            bitmap = previewBitmap!!.asImageBitmap(),
            contentDescription = "PDF Preview",
            modifier = boxModifier,
            contentScale = ContentScale.Fit,
        )

        // With a bitmap present and no error, this shows an empty string, so the spacing below the
        // image stays the same.
        Text(
            text = errorMessage ?: "",
            modifier = Modifier.padding(top = 16.dp),
            textAlign = TextAlign.Start,
            style = IncodeTheme.typography.paragraphMedium,
        )
    } else {
        // This branch also runs before the first render returns, so the placeholder shows until
        // previewBitmap is set.
        Image(
            painter = rememberThemedVectorPainter(R.drawable.onboard_sdk_id_capture_pdf_upload),
            contentDescription = null,
            modifier = boxModifier,
            contentScale = ContentScale.Crop,
        )

        // The fallback text appears only when there is no bitmap, errorMessage is null and loading has finished.
        Text(
            text = errorMessage ?: if (isLoading) "" else "Failed to render PDF preview",
            modifier = Modifier.padding(top = 16.dp),
            textAlign = TextAlign.Start,
            style = IncodeTheme.typography.paragraphMedium,
        )
    }
}

/**
 * All parameters have defaults, so the screen can be called with no arguments, in which case the
 * uri is Uri.EMPTY. onBack defaults to null and is passed on unchanged as IncodeScreen's
 * onBackClick.
 */
@Composable
fun ReviewDigitalIdScreen(
    onEvent: (InitIdCaptureUiEvent) -> Unit = {},
    onBack: (() -> Unit)? = null,
    uri: Uri = Uri.EMPTY,
    isFileDocument: Boolean = true,
) {
    // The whole body, and therefore every IncodeTheme lookup in it, is composed inside
    // IncodeThemePreview.
    IncodeThemePreview {
        ReviewDigitalIdScreenBody(
            onEvent = onEvent,
            onBack = onBack,
            uri = uri,
            isFileDocument = isFileDocument,
        )
    }
}

@Composable
private fun ReviewDigitalIdScreenBody(
    onEvent: (InitIdCaptureUiEvent) -> Unit,
    onBack: (() -> Unit)?,
    uri: Uri,
    isFileDocument: Boolean,
) {
    val title = stringResource(R.string.onboard_sdk_review_digital_id_pane_title)
    // isFileDocument is passed on as showProgress, so only the caller's flag decides whether
    // IncodeScreen shows progress.
    IncodeScreen(
        modifier =
            Modifier.background(IncodeTheme.colorScheme.surfaceNeutralLight),
        title = title,
        onBackClick = onBack,
        showProgress = isFileDocument,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.onboard_sdk_digital_id_review_title),
                style = IncodeTheme.typography.h2,
                textAlign = TextAlign.Start,
            )

            Text(
                text = stringResource(R.string.onboard_sdk_digital_id_review_subtitle),
                modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp),
                style = IncodeTheme.typography.h5Secondary,
                textAlign = TextAlign.Start,
            )

            Spacer(modifier = Modifier.height(40.dp))

            // fillMaxHeight lets the preview column take the vertical space that is left after the
            // texts and the spacer above it.
            Column(
                modifier = Modifier.wrapContentSize().fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                PdfPreview(uri = uri)
            }

            // The weighted spacer takes the remaining height in the outer column and pushes the
            // button group toward the bottom.
            Spacer(modifier = Modifier.weight(1f))
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(modifier = Modifier.height(38.dp))

                // mergeDescendants makes accessibility services treat each button and its content
                // as one node. Continue emits ContinueFromDigitalIdReview.
                IncodeButton(
                    modifier =
                        Modifier
                            .padding(bottom = 16.dp)
                            .semantics(mergeDescendants = true) {},
                    onClick = { onEvent(InitIdCaptureUiEvent.ContinueFromDigitalIdReview) },
                    text = stringResource(R.string.onboard_sdk_btn_continue),
                )

                // The secondary-styled button emits ReplaceFileFromDigitalIdReview, and the
                // handler is left to whoever supplies onEvent.
                IncodeButton(
                    modifier =
                        Modifier
                            .padding(bottom = 16.dp)
                            .semantics(mergeDescendants = true) {},
                    onClick = { onEvent(InitIdCaptureUiEvent.ReplaceFileFromDigitalIdReview) },
                    text =
                        stringResource(
                            R.string.onboard_sdk_digital_id_review_replace_file,
                        ),
                    styleName = IncodeButtonStyleName.Secondary,
                )
            }
        }
    }
}
