package com.telrofen.welcome_sdk.ui.document_scan

/** Told which document source the user picked on [BottomSheetDocumentValidationOptions]. */
interface DocumentScanOptionsListener {
    fun onBtnPhotoLibrary()

    fun onBtnTakePhoto()

    fun onBtnBrowse()
}
