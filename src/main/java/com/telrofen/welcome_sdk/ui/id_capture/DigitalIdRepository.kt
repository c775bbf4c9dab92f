/*
 * Uploads a PDF as the session's digital ID and then reports the ID module as done.
 * uploadDigitalId reads the file from a content URI, sends it base64-encoded in a JSON body with
 * the session token and throws IdCaptureValidationException when the server does not report
 * success. completeIdCapture records the DIGITAL_ID type and publishes the success result, so
 * callers run it only after an upload has succeeded.
 */
package com.telrofen.welcome_sdk.ui.id_capture

import android.net.Uri
import android.util.Base64
import com.telrofen.welcome_obf.EventBus
import com.telrofen.welcome_obf.IdScanSettings
import com.telrofen.welcome_obf.OnboardingRepository
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.results.IdScanResult
import com.telrofen.welcome_sdk.results.ResultCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** The digital ID: a PDF the user picks, uploaded as the session's ID. */
internal class DigitalIdRepository(
    private val scanInfo: IdScan,
    private val cameraKitPackage: IncodeWelcome,
    private val settings: IdScanSettings,
    private val onboardingRepository: OnboardingRepository,
    private val incodeWelcomeRepository: IncodeWelcomeRepository,
    private val scope: CoroutineScope,
) {
    /** Uploads the PDF at [pdfUri]; a refused one fails with [IdCaptureValidationException]. */
    suspend fun uploadDigitalId(pdfUri: Uri) {
        // A null stream from the resolver becomes an Unknown validation error; the whole file is
        // read into memory at once.
        val bytes = cameraKitPackage.application.contentResolver.openInputStream(pdfUri)?.use { it.readBytes() }
            ?: throw IdCaptureValidationException.Unknown()
        // NO_WRAP keeps line breaks out of the base64 text inside the JSON string.
        val body = JSONObject().put("base64Data", Base64.encodeToString(bytes, Base64.NO_WRAP)).put("format", "pdf")
        // firstOrError waits for the first response; a stream that ends without one fails the
        // call.
        val response = incodeWelcomeRepository.api.addDocumentId(
            incodeWelcomeRepository.token,
            body.toString().toRequestBody("application/json".toMediaType()),
        ).firstOrError().await()
        // optBoolean treats a missing or non-boolean "success" as false, so such a reply counts as
        // refused.
        val json = JSONObject(response.string())
        if (!json.optBoolean("success")) throw IdCaptureValidationException.Unknown()
    }

    /** The digital ID was accepted: the ID module ends successfully. */
    fun completeIdCapture() {
        // The ID type is stored before the result is published, so anything reacting to the result
        // already sees DIGITAL_ID.
        incodeWelcomeRepository.setIdType(scanInfo.idCategory, IdScan.IdType.DIGITAL_ID)
        EventBus.publish(IdScanResult(ResultCode.SUCCESS, null, IdScan.IdType.DIGITAL_ID))
    }
}
