package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IdCategory
import com.telrofen.welcome_sdk.data.DocumentType
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.remote.beans.ResponseOCRData
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import io.reactivex.Completable
import io.reactivex.Observable
import java.io.File

/** A stored ID side to send again: its file, which ID it is and how it was captured. */
class ScanRequest(
    val file: File,
    val idCategory: IdCategory,
    val captureType: CaptureType,
    val attempt: Int,
    val barcode: String?,
)

/** The server's answer to a replayed ID side, or the failure kept for it ([documentType] is the ID's kind). */
class ScanResult2 private constructor(val response: ResponseSuccess?, val error: Throwable?, val documentType: String?) {
    constructor(response: ResponseSuccess) : this(response, null, null)

    constructor(error: Throwable, documentType: String) : this(null, error, documentType)

    val isSuccess: Boolean get() = response?.isSuccess == true
}

/** The server did not accept a replayed ID side. */
class ScanFailedException : Exception("The ID side was not accepted")

/** Stores the outcome of a replayed stored document. */
interface DocumentUploader {
    fun upload(id: Long, documentType: DocumentType, result: WrappedResponseDocumentScan): Completable
}

private fun side(repository: IncodeWelcomeRepository, front: Boolean, request: ScanRequest): Observable<ScanResult2> =
    repository.addIdSide(front, request.file.readBytes(), request.captureType)
        .map { response -> if (response.isSuccess) ScanResult2(response) else throw ScanFailedException() }

/** Sends a stored ID's front again; a side the server refuses fails with [ScanFailedException]. */
fun IncodeWelcomeRepository.sendFrontIdScan(request: ScanRequest): Observable<ScanResult2> = side(this, true, request)

fun IncodeWelcomeRepository.sendBackIdScan(request: ScanRequest): Observable<ScanResult2> = side(this, false, request)

/** Sends a stored document again ([mimeType] is its format, "pdf" or "jpg"). */
@Suppress("UNUSED_PARAMETER")
fun IncodeWelcomeRepository.sendDocumentScan(type: DocumentType, file: File, mimeType: String, barcode: String?, attempt: Int): Observable<ResponseSuccess> =
    addDocument(type, file.readBytes(), mimeType)

fun IncodeWelcomeRepository.processAddressStatement(): Observable<ResponseSuccess> =
    api.processAddress(token).map { ResponseSuccess.parse(it.string()) }

fun IncodeWelcomeRepository.fetchOCRData(token: String): Observable<ResponseOCRData> =
    api.getFromUrl("omni/get/ocr-data", token).map { ResponseOCRData.parse(it.string()) }

fun IncodeWelcomeRepository.processMedicalDoc(): Observable<ResponseOCRData> =
    api.getMedicalOcrData(token).map { ResponseOCRData.parse(it.string()) }
