package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.commons.exceptions.MissingFileException
import com.telrofen.welcome_sdk.commons.extensions.isBadRequestError
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import java.io.File

internal class FaceUploadUseCase(
    private val repository: IncodeWelcomeRepository,
    private val factory: UploadResultProcessor,
    private val captureData: SelfieScanEntity
) : DocumentScanSource<UploadResult> {

    /**
     * Deferred so the file check and read run per subscription, not when the source is built.
     */
    override val source: Single<UploadResult> get() = Single.defer { checkAndUpload() }

    override val isSkipped: Boolean = captureData.isSkipped

    /**
     * A null, empty or absent path never errors; it yields an UploadResult holding
     * MissingFileException.
     */
    private fun checkAndUpload(): SingleSource<UploadResult> = if (
        captureData.imagePath.isNullOrEmpty().not() && File(captureData.imagePath).exists()
    ) {
        // Read or decrypt failures become MissingFileException, which the handler below keeps in
        // the result.
        Single.fromCallable {
            FileUtils.getInputStreamFromFile(
                FileUtils.decryptFile(File(captureData.imagePath))
            )
        }
            .onErrorResumeNext { Single.error(MissingFileException(it)) }
            .flatMap { base64Image ->
                repository.addFace(
                    null,
                    base64Image,
                    captureData.faceCoordinates,
                    captureData.captureType,
                    null
                ).firstOrError()
            }
            // Bad requests and missing files end up in the result instead of failing the stream
            .onErrorResumeNext { error: Throwable ->
                when {
                    // Checks both the raw error and its API-error form for a bad request.
                    error.isBadRequestError || error.toApiError().isBadRequestError -> Single.just(
                        UploadResult(error)
                    )
                    error is MissingFileException -> Single.just(
                        UploadResult(error)
                    )
                    else -> Single.error(error)
                }
            }
    } else {
        Single.just(
            UploadResult(
                MissingFileException()
            )
        )
    }

    override fun createUpload(result: UploadResult): Completable {
        // The factory only runs once this Completable is subscribed.
        return Completable.defer {
            factory.invoke(result, captureData.id)
        }
    }
}
