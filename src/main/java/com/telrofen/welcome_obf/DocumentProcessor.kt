/*
 * Uploads a configured document scan file and turns the outcome into a
 * WrappedResponseDocumentScan, which is later handed to a DocumentUploader. getSource defers
 * uploadScan, so the file check and the request run on subscription. A successful response goes
 * through handleScanResult, which adds address-statement OCR data or medical-document data
 * depending on the configured type. Failures go through mapError. buildCompletable then uploads
 * the wrapped result with the entity's id and type, and the DocumentScanEntity supplies the path,
 * type, MIME type and sync flag.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.commons.exceptions.MissingFileException
import com.telrofen.welcome_sdk.commons.extensions.isBadRequestError
import com.telrofen.welcome_sdk.data.DocumentType
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.remote.beans.ResponseOCRData
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import java.io.File

internal class DocumentProcessor(
    private val repository: IncodeWelcomeRepository,
    private val uploader: DocumentUploader,
    private val documentConfig: DocumentScanEntity
) : DocumentScanSource<WrappedResponseDocumentScan> {

    /**
     * Read once at construction, so isSkipped reports the isSynced value the entity held then.
     */
    private val enabled: Boolean = documentConfig.isSynced

    override fun isSkipped(): Boolean {
        return enabled
    }

    override fun buildCompletable(data: WrappedResponseDocumentScan): Completable {
        return saveDocumentResult(data)
    }

    override fun getSource(): Single<WrappedResponseDocumentScan> {
        // Deferring keeps the file check and network call from running until something subscribes,
        // and repeats them on each subscription.
        return (Single.defer { uploadScan() })
    }

    private fun saveDocument(result: WrappedResponseDocumentScan): Completable {
        return uploadDocument(result)
    }

    private fun uploadDocument(result: WrappedResponseDocumentScan): Completable {
        return uploader.upload(
            documentConfig.id,
            documentConfig.documentType,
            result
        )
    }

    private fun processAddressStatement(
        responseSuccess: ResponseSuccess
    ): Single<WrappedResponseDocumentScan> {
        return fetchAddressData(responseSuccess)
    }

    private fun processMedicalDocument(
        responseSuccess: ResponseSuccess
    ): Single<WrappedResponseDocumentScan> {
        return fetchMedicalDoc(responseSuccess)
    }

    private fun fetchAddressData(
        responseSuccess: ResponseSuccess
    ): Single<WrappedResponseDocumentScan> {
        // singleOrError fails the chain if the repository stream completes empty or emits more
        // than one item. The address response only triggers the OCR fetch, and the pair holds the
        // original scan response with the OCR data.
        return repository.processAddressStatement().singleOrError()
            .flatMap({ fetchOcr(it) })
            .map { WrappedResponseDocumentScan(Pair(responseSuccess, it)) }
    }

    private fun fetchOcr(success: ResponseSuccess): Single<ResponseOCRData> {
        // The repository token is read when this runs, not when the chain is assembled.
        return repository.fetchOCRData(repository.token).singleOrError()
    }

    private fun fetchMedicalDoc(
        responseSuccess: ResponseSuccess
    ): Single<WrappedResponseDocumentScan> {
        // The pair holds the scan response together with whatever processMedicalDoc emits.
        return repository.processMedicalDoc().singleOrError()
            .map { WrappedResponseDocumentScan(Pair(responseSuccess, it)) }
    }

    private fun saveDocumentResult(result: WrappedResponseDocumentScan): Completable {
        // The upload call is built lazily, only when the returned Completable is subscribed.
        return Completable.defer { saveDocument(result) }
    }

    // A successful scan upload is followed by type-specific processing; other types pass through unchanged.
    private fun handleScanResult(
        responseSuccess: ResponseSuccess
    ): SingleSource<WrappedResponseDocumentScan> {
        // An unsuccessful scan response is wrapped with a null second element and triggers no
        // follow-up request.
        if (!responseSuccess.isSuccess) {
            return Single.just(
                WrappedResponseDocumentScan(Pair(responseSuccess, null))
            )
        }

        return when (documentConfig.documentType) {
            DocumentType.ADDRESS_STATEMENT -> processAddressStatement(responseSuccess)
            DocumentType.MEDICAL_DOC -> processMedicalDocument(responseSuccess)
            else -> Single.just(
                WrappedResponseDocumentScan(Pair(responseSuccess, null))
            )
        }
    }

    // Bad requests and recoverable errors are emitted as a result carrying the error instead of failing the stream.
    private fun mapError(error: Throwable): SingleSource<WrappedResponseDocumentScan> {
        // A bad-request error, or one whose classification counts as recoverable, becomes a normal
        // emission carrying the error. Any other error still fails the Single.
        if (error.isBadRequestError() || ErrorUtils.isRecoverable(ErrorUtils.classify(error))) {
            return Single.just(
                WrappedResponseDocumentScan(null, error)
            )
        }
        return Single.error(error)
    }

    private fun uploadScan(): SingleSource<WrappedResponseDocumentScan> {
        val path = documentConfig.documentPath
        // A null, empty or nonexistent path produces a result carrying MissingFileException rather
        // than an error signal.
        if (path.isNullOrEmpty() || !File(path).exists()) {
            return Single.just(
                WrappedResponseDocumentScan(null, MissingFileException())
            )
        }
        // onErrorResumeNext sits after flatMap, so failures from the address or medical follow-up
        // calls also pass through mapError.
        return repository.sendDocumentScan(
            documentConfig.documentType,
            File(path),
            documentConfig.mimeType,
            null,
            0
        ).singleOrError()
            .flatMap({ handleScanResult(it) })
            .onErrorResumeNext { error ->
                mapError(error)
            }
    }

}
