package com.telrofen.welcome_sdk.ui.id_capture

import android.graphics.Bitmap
import com.telrofen.welcome_obf.CaptureMetadata
import com.telrofen.welcome_obf.CaptureStateHolder
import com.telrofen.welcome_obf.CaptureType
import com.telrofen.welcome_obf.DocumentMapper
import com.telrofen.welcome_obf.IdScanSettings
import com.telrofen.welcome_obf.IdSide
import com.telrofen.welcome_obf.OnboardingRepository
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.DocumentType
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.results.IdScanResult
import com.telrofen.welcome_sdk.results.ResultCode
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The ID capture's data: the photos of each side (saved, then uploaded), the attempts left, the
 * capture metadata and the barcode read from the back.
 */
internal class IdCaptureRepository(
    val scanInfo: IdScan,
    private val cameraKitPackage: IncodeWelcome,
    private val captureStateHolder: CaptureStateHolder,
    private val settings: IdScanSettings,
    private val onboardingRepository: OnboardingRepository,
    private val incodeWelcomeRepository: IncodeWelcomeRepository,
    private val mapper: DocumentMapper,
    private val scope: CoroutineScope,
) {
    /** How the side being captured was taken; sent with its photo. */
    var metadataBuilder = CaptureMetadata.Builder()
        private set

    private val attemptsUsed = mutableMapOf<DocumentType, Int>()
    private val zoomedFrames = mutableMapOf<IdSide, File>()

    val isScreenReaderOn: Boolean get() = captureStateHolder.isScreenReaderOn

    fun attemptsRemaining(documentType: DocumentType): Int =
        (scanInfo.captureAttempts - (attemptsUsed[documentType] ?: 0)).coerceAtLeast(0)

    /**
     * Saves the photo of [documentType]'s side and uploads it (the cropped one when the document
     * was found on it) with its capture metadata. [onUploading] runs once the photo is saved and
     * the upload begins. A front that the server accepts fixes the ID's kind for the back.
     */
    suspend fun storeAndUpload(
        idType: IdScan.IdType,
        documentType: DocumentType,
        captureType: CaptureType,
        fullBitmap: Bitmap,
        croppedBitmap: Bitmap,
        onUploading: () -> Unit,
    ): IdScanResult {
        attemptsUsed[documentType] = (attemptsUsed[documentType] ?: 0) + 1
        val jpeg = croppedBitmap.toJpeg()
        val file = File(cameraKitPackage.application.cacheDir, "id_${documentType.name.lowercase()}_${System.currentTimeMillis()}.jpg")
            .apply { writeBytes(jpeg) }
        onUploading()
        val response = incodeWelcomeRepository.addIdSide(documentType != DocumentType.BACK_ID, jpeg, captureType, metadataBuilder.build()).firstOrError().await()
        metadataBuilder = CaptureMetadata.Builder()
        return if (response.isSuccess) {
            if (documentType != DocumentType.BACK_ID) incodeWelcomeRepository.setIdType(scanInfo.idCategory, idType)
            IdScanResult(ResultCode.SUCCESS, null, idType, documentType, file.absolutePath)
        } else {
            IdScanResult(ResultCode.ERROR, IdCaptureValidationException.Unknown(), idType, documentType, file.absolutePath)
        }
    }

    /** Sends the barcode read from the back of the ID. */
    suspend fun sendBarcode(barcode: String) {
        val body = JSONObject().put("barcode", barcode).put("metadata", metadataBuilder.build().toJson())
        incodeWelcomeRepository.api.addBarcode(
            incodeWelcomeRepository.token,
            body.toString().toRequestBody("application/json".toMediaType()),
        ).firstOrError().await()
    }

    /** Keeps the first zoomed-in frame of each side (for the zoom test's record). */
    fun sendZoomedFrameIfNeeded(side: IdSide, bitmap: Bitmap) {
        if (zoomedFrames.containsKey(side)) return
        zoomedFrames[side] = File(cameraKitPackage.application.cacheDir, "id_zoom_${side.name.lowercase()}.jpg")
            .apply { writeBytes(bitmap.toJpeg()) }
    }

    private fun Bitmap.toJpeg(): ByteArray =
        ByteArrayOutputStream().also { compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
}
