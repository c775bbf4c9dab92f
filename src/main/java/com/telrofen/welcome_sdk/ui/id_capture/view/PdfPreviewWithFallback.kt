/*
 * Shows a PDF page rendered as a bitmap, or a themed PDF icon when there is no uri, rendering
 * returns null, or rendering throws. The public entry wraps the body in IncodeThemePreview. The
 * body keeps the bitmap and a failure flag in remembered state and fills them from an effect keyed
 * on the uri. Each recomposition then picks which Image to draw.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_obf.PdfBitmapRenderer
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.ui.composables.rememberThemedVectorPainter

@Composable
internal fun PdfPreviewWithFallback(uri: Uri? = null, modifier: Modifier = Modifier) {
    IncodeThemePreview {
        PdfPreviewWithFallbackBody(uri, modifier)
    }
}

@Composable
private fun PdfPreviewWithFallbackBody(uri: Uri?, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val pdfBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val loadFailed = remember { mutableStateOf(false) }

    // A new uri cancels the running render and starts another. The flag is cleared first so an
    // earlier failure cannot hide the new result.
    LaunchedEffect(uri) {
        loadFailed.value = false
        try {
            // The bitmap is not reset beforehand, so the previous page stays visible until this
            // call returns. A null uri yields null, which counts as a failure.
            pdfBitmap.value = uri?.let { PdfBitmapRenderer.render(context, it) }
            if (pdfBitmap.value == null) {
                loadFailed.value = true
            }
        } catch (e: Exception) {
            // Exceptions are logged and turned into the fallback icon instead of escaping the
            // effect.
            e.printStackTrace()
            loadFailed.value = true
        }
    }

    // Read once into a local so the null check smart-casts it for the else branch.
    val bitmap = pdfBitmap.value
    // Show the generic PDF icon until a page bitmap is available or when rendering failed
    if (loadFailed.value || bitmap == null) {
        // The caller's modifier is applied only to the bitmap branch, not to this icon.
        Image(
            painter =
                rememberThemedVectorPainter(
                    R.drawable.onboard_sdk_id_capture_pdf_upload
                ),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )
    } else {
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = "",
            modifier = modifier.background(Color.Transparent),
            contentScale = ContentScale.Fit
        )
    }
}
