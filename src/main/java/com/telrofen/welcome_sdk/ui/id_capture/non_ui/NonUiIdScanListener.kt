package com.telrofen.welcome_sdk.ui.id_capture.non_ui

import android.graphics.Bitmap
import android.util.Size
import androidx.annotation.Keep
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.modules.IdScan
import kotlinx.coroutines.Deferred

/**
 * Callbacks of an ID scan run without the SDK's screens (NonUiIdScanController). The host draws
 * the guideline it gets from [onIdAttributesChanged] over its own camera preview.
 */
@Keep
interface NonUiIdScanListener {
    /** The document to frame changed: its kind, orientation and the guideline's size in pixels. */
    fun onIdAttributesChanged(vertical: Boolean, idType: IdScan.IdType, captureGuidelineSize: Size)

    fun onLoading()

    fun onRealtimeFeedback(idScanRealtimeFeedback: IdScanRealtimeFeedback)

    /** Auto capture timed out: the host shows its shutter. */
    fun onSwitchToManualCapture()

    fun onCapturingPhoto()

    /** The photo was taken; each supplier extracts a copy of it (cropped to the document, or whole). */
    fun onPhotoCaptured(croppedFrame: () -> Deferred<Bitmap?>, fullFrame: () -> Deferred<Bitmap?>)

    fun onAnalyzingAndUploadingFrame(progress: Float)

    /** The upload ended; [incodeException] is null when it succeeded. */
    fun onUploadingFinished(incodeException: IncodeException? = null)

    fun onReadyToProceedWithIdFront()

    fun onReadyToProceedWithIdBack()

    /** The scan is over; [incodeException] is null when it succeeded. */
    fun onIdScanCompleted(incodeException: IncodeException? = null)
}
