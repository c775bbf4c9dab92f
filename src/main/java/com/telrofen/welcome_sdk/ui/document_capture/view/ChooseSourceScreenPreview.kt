/*
 * Two composable preview entry points, each rendering one ChooseSourceScreenPreview variant,
 * camera-and-file or uploads-only, as the content lambda of PreviewContainer.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.PreviewContainer

@Composable
fun PreviewChooseSourceScreenCameraAndFileMatrix() {
    PreviewContainer {
        ChooseSourceScreenPreview.CameraAndFileMatrixPreview()
    }
}

@Composable
fun PreviewChooseSourceScreenUploadsOnlyMatrix() {
    PreviewContainer {
        ChooseSourceScreenPreview.UploadsOnlyMatrixPreview()
    }
}
