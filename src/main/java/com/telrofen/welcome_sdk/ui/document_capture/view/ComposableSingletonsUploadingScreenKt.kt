/*
 * Two composable lambdas that each center UploadingScreen in a fixed 360 by 720 dp box. Each
 * passes a sample document label, a null mimeType and the fixed 0.4f argument. The two differ only
 * in the label: one is a PDF file name and the other a JPEG file name.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsUploadingScreenKt {
    internal val `lambda-1`: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .width(360.0f.dp)
                .height(720.0f.dp),
            contentAlignment = Alignment.Center
        ) {
            UploadingScreen(
                documentLabel = "proof-of-address_document.pdf",
                mimeType = null,
                modifier = 0.4f
            )
        }
    }

    internal val `lambda-2`: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .width(360.0f.dp)
                .height(720.0f.dp),
            contentAlignment = Alignment.Center
        ) {
            UploadingScreen(
                documentLabel = "IMG_20260520_103045.jpg",
                mimeType = null,
                modifier = 0.4f
            )
        }
    }
}
