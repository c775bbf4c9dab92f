package com.telrofen.welcome_sdk.ui.selfie_capture.non_ui

import androidx.compose.ui.geometry.Rect
import android.graphics.Bitmap
import androidx.annotation.Keep
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException

/**
 * Callbacks arrive from the controller. onGuidelineUpdate is called once directly in start, before
 * the camera is initialized. onAnalyzingAndUploadingFrame is called by startUpload just before the
 * capture is submitted. No callback is made after finishSelfieScan, because the listener reference
 * is dropped and its collector cancelled.
 */
@Keep
public interface NonUiSelfieScanListener {
    /**
     * Called when the guideline for face alignment is updated.
     */
    public fun onGuidelineUpdate(recommendedGuideline: Rect)

    /**
     * Called when loading indicator for face analysis starts.
     */
    public fun onLoading()

    /**
     * Called when real-time feedback is associated with selfie scan.
     */
    public fun onRealtimeFeedback(selfieScanRealtimeFeedback: SelfieScanRealtimeFeedback)

    /**
     * Called when the face is captured successfully.
     */
    public fun onFaceCaptured(croppedFrame: Bitmap?, fullFrame: Bitmap?)

    /**
     * Called when a face is detected in the frame.
     */
    public fun onFaceDetected()

    /**
     * Called when the face analysis and upload process finishes (successfully or with error).
     * Parameter `incodeException` is null if successful.
     */
    public fun onUploadingFinished(incodeException: IncodeException? = null)

    /**
     * Called when the entire scan process completes.
     * Parameter `exception` is null if successful.
     */
    public fun onSelfieScanCompleted(exception: IncodeException? = null)

    /**
     * Called when analyzing and uploading of selfie frame.
     */
    public fun onAnalyzingAndUploadingFrame()

    /**
     * Called when the automatic mode times out and the manual capturing button has been enabled
     */
    public fun onSwitchToManualCapture()
}
