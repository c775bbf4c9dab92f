/*
 * Derives the document-source chooser's subtitle, primary button label and primary event from the
 * set of enabled sources. The companion factory checks the set for camera, file upload and image
 * upload, then takes the first matching rule in priority order. Any combination of two or more
 * sources raises ContinueClicked, while a lone source gets a button that raises that source's own
 * event directly.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.modules.DocumentScan
import com.telrofen.welcome_sdk.ui.document_capture.event.DocumentCaptureUiEvent

/**
 * Holds string resource ids for the subtitle and the primary button label, plus the event paired
 * with the primary button.
 */
internal data class ChooserMode(
    val subtitleRes: Int,
    val primaryButtonRes: Int,
    val primaryEvent: DocumentCaptureUiEvent,
) {
    companion object {
        /**
         * Branches are tried top to bottom, so their order sets priority: a set holding all three
         * sources matches the first branch. Only these three members are consulted, and an empty
         * set, or one holding none of them, throws IllegalStateException.
         */
        fun from(documentSources: Set<DocumentScan.DocumentSource>): ChooserMode {
            val camera = DocumentScan.DocumentSource.CAMERA in documentSources
            val fileUpload = DocumentScan.DocumentSource.FILE_UPLOAD in documentSources
            val imageUpload = DocumentScan.DocumentSource.IMAGE_UPLOAD in documentSources

            return when {
                camera && fileUpload -> {
                    ChooserMode(
                        subtitleRes = R.string.onboard_sdk_document_capture_chooser_subtitle,
                        primaryButtonRes = R.string.onboard_sdk_btn_continue,
                        primaryEvent = DocumentCaptureUiEvent.ContinueClicked
                    )
                }
                // Reached only when camera is present and file upload is not, e.g. {CAMERA,
                // IMAGE_UPLOAD}.
                camera && imageUpload -> {
                    ChooserMode(
                        subtitleRes = R.string.onboard_sdk_document_capture_chooser_subtitle_no_pdf,
                        primaryButtonRes = R.string.onboard_sdk_btn_continue,
                        primaryEvent = DocumentCaptureUiEvent.ContinueClicked
                    )
                }
                // Camera alone, e.g. {CAMERA}, gives the capture button label and
                // TakePhotoSelected instead of ContinueClicked.
                camera -> {
                    ChooserMode(
                        subtitleRes = R.string.onboard_sdk_document_capture_only_subtitle,
                        primaryButtonRes = R.string.onboard_sdk_document_capture_btn_capture,
                        primaryEvent = DocumentCaptureUiEvent.TakePhotoSelected
                    )
                }
                // Reached only without camera, so the upload-only subtitle and upload label are
                // used, yet the event stays ContinueClicked.
                fileUpload && imageUpload -> {
                    ChooserMode(
                        subtitleRes = R.string.onboard_sdk_document_capture_upload_only_subtitle,
                        primaryButtonRes = R.string.onboard_sdk_document_capture_btn_upload,
                        primaryEvent = DocumentCaptureUiEvent.ContinueClicked
                    )
                }
                // File upload alone, e.g. {FILE_UPLOAD}, shares the subtitle and label of the pair
                // above but raises ChooseFileSelected.
                fileUpload -> {
                    ChooserMode(
                        subtitleRes = R.string.onboard_sdk_document_capture_upload_only_subtitle,
                        primaryButtonRes = R.string.onboard_sdk_document_capture_btn_upload,
                        primaryEvent = DocumentCaptureUiEvent.ChooseFileSelected
                    )
                }
                // Image upload alone maps to CameraRollSelected.
                imageUpload -> {
                    ChooserMode(
                        subtitleRes = R.string.onboard_sdk_document_capture_upload_only_subtitle_no_pdf,
                        primaryButtonRes = R.string.onboard_sdk_document_capture_btn_upload,
                        primaryEvent = DocumentCaptureUiEvent.CameraRollSelected
                    )
                }
                else -> throw IllegalStateException("documentSources must contain at least one DocumentSource")
            }
        }
    }
}
