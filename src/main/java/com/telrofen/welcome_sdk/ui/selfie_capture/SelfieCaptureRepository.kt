package com.telrofen.welcome_sdk.ui.selfie_capture

import android.graphics.Bitmap
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.welcome_obf.CaptureType
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.SelfieScanFrameLogs
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.results.SelfieScanResult
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.rx2.await

/**
 * The selfie module's data: the capture candidate, the attempts left, the frame logs, and the
 * upload of the chosen selfie to the backend.
 */
class SelfieCaptureRepository(
    val selfieScan: SelfieScan,
    val repo: IncodeWelcomeRepository,
    val internalConfig: IncodeWelcome.InternalConfig,
    private val welcome: IncodeWelcome,
    private val context: android.content.Context,
    private val frameLogsParams: SelfieScanFrameLogs.Params,
) {
    val frameLogs = SelfieScanFrameLogs(frameLogsParams)

    /** The candidate chosen for upload (auto capture), or the frame taken by the shutter. */
    var captureCandidate: FaceAnalysisEvent.FaceCaptureCandidateGenerated? = null
        private set

    private var attemptsUsed = 0

    fun attemptsRemaining(): Int = (selfieScan.captureAttempts - attemptsUsed).coerceAtLeast(0)

    fun canRetry(): Boolean = attemptsRemaining() > 0

    fun addFrameLogData(event: FaceAnalysisEvent, getReadyStarted: Boolean) = frameLogs.add(event, getReadyStarted)

    fun storeCaptureCandidate(photoModel: FaceAnalysisEvent.FaceCaptureCandidateGenerated) {
        captureCandidate = photoModel
    }

    fun clearCaptureCandidate() {
        captureCandidate = null
    }

    /**
     * Uploads the stored candidate as the session's face and counts the attempt. A rejected face
     * gives an ERROR result; the caller decides whether another attempt is left.
     */
    suspend fun uploadCapture(captureType: CaptureType): SelfieScanResult {
        val candidate = checkNotNull(captureCandidate) { "No selfie captured" }
        attemptsUsed++
        val jpeg = candidate.croppedBitmap.toJpeg()
        val response = repo.addFace(jpeg, captureType).firstOrError().await()
        val file = File(context.cacheDir, "selfie_${System.currentTimeMillis()}.jpg").apply { writeBytes(jpeg) }
        return if (response.isSuccess) {
            SelfieScanResult(ResultCode.SUCCESS, null, file.absolutePath, isSpoofAttempt = false, status = SelfieScanResult.Status.MATCH)
        } else {
            SelfieScanResult(ResultCode.ERROR, IllegalStateException("Selfie rejected"), file.absolutePath, status = SelfieScanResult.Status.REJECTED)
        }
    }

    private fun Bitmap.toJpeg(): ByteArray =
        ByteArrayOutputStream().also { compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
}
