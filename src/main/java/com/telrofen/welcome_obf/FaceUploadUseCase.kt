/*
 * Uploads a selfie image read from disk through addFace and wraps the outcome in an UploadResult.
 * A missing path, a missing or unreadable file, and a bad-request reply become results instead of
 * stream errors, while other errors propagate. buildCompletable then passes a result and the
 * capture id to the processor.
 */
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

    override fun getSource(): Single<UploadResult> = Single.defer { checkAndUpload() }

    override fun isSkipped(): Boolean = captureData.isSkipped

    /**
     * The path and File.exists checks run on subscription because getSource wraps this in
     * Single.defer, so a file deleted before then takes the else branch.
     */
    private fun checkAndUpload(): SingleSource<UploadResult> = if (
        captureData.imagePath.isNullOrEmpty().not() && File(captureData.imagePath).exists()
    ) {
        // Any read failure is rewrapped as MissingFileException so the handler below turns it into
        // a result.
        Single.fromCallable {
            File(captureData.imagePath).readBytes()
        }
            .onErrorResumeNext { Single.error(MissingFileException(it)) }
            .flatMap { base64Image ->
                repository.addFace(
                    base64Image,
                    captureData.captureType,
                ).firstOrError().map { UploadResult(it) }
            }
            // Bad requests and missing files end up in the result instead of failing the stream
            .onErrorResumeNext { error: Throwable ->
                when {
                    error.isBadRequestError -> Single.just(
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

    override fun buildCompletable(result: UploadResult): Completable {
        // The processor runs only when the completable is subscribed, and again on each
        // resubscription.
        return Completable.defer {
            factory.invoke(result, captureData.id)
        }
    }
}
