/*
 * Scans the front and/or back image of an ID document and uploads the results. getSource picks
 * which sides to scan from the document type and scan side, and emits them as a (front, back) pair
 * with null for any side not scanned. buildCompletable takes that pair and uploads each non-null
 * side, front before back. Both scans go through scanFile, which fails with MissingFileException
 * when the path is null or the file does not exist.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IdCategory
import com.telrofen.welcome_sdk.commons.exceptions.MissingFileException
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.`IdCaptureActivity$7`
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import kotlin.Pair

class IdScanInteractor(
    private val repository: IncodeWelcomeRepository,
    private val session: IdScanRepository,
    private val params: IdScanParams
) : DocumentScanSource<Pair<ScanResult2?, ScanResult2?>> {

    /**
     * The value is read from params once, when the interactor is built, and isSkipped() returns
     * that snapshot.
     */
    private val skipped: Boolean = params.isSkipped()

    override fun isSkipped(): Boolean = skipped

    /**
     * defer reads the document type, scan side and paths only when subscribed, and each
     * subscription starts fresh scans.
     */
    override fun getSource(): Single<Pair<ScanResult2?, ScanResult2?>> =
        Single.defer<Pair<ScanResult2?, ScanResult2?>> {
            // The passport check runs before scanSide, so a passport yields (front, null) whatever
            // side is configured.
            if (params.documentType() == "PASSPORT") {
                return@defer createFrontScanSingle().map { Pair<ScanResult2?, ScanResult2?>(it, null) }
            }
            // Any scanSide other than "FRONT" or "BACK", including null, falls to the both-sides
            // branch.
            when (params.scanSide()) {
                "FRONT" -> createFrontScanSingle().map { Pair<ScanResult2?, ScanResult2?>(it, null) }
                "BACK" -> createBackScanSingle().map { Pair<ScanResult2?, ScanResult2?>(null, it) }
                // Both sides: the back side is only scanned when a back image path is set
                else -> createFrontScanSingle().flatMap { front ->
                    if (!backImagePath().isNullOrEmpty()) {
                        // The back scan starts only after the front emits, so a front error means
                        // the back is never attempted.
                        createBackScanSingle().map { back -> Pair<ScanResult2?, ScanResult2?>(front, back) }
                    } else {
                        Single.just(Pair<ScanResult2?, ScanResult2?>(front, null))
                    }
                }
            }
        }

    override fun buildCompletable(scans: Pair<ScanResult2?, ScanResult2?>): Completable = uploadBothSides(scans)

    private fun uploadBothSides(pair: Pair<ScanResult2?, ScanResult2?>): Completable = Completable.defer {
        val upload = { scan: ScanResult2?, step: IdScan.ScanStep ->
            if (scan != null) session.uploadScan(scan, params.uploadParams(), step) else Completable.complete()
        }
        // concatArray subscribes to the back upload only after the front completes, and a front
        // failure stops it; a null side completes at once, so (front, null) uploads one scan.
        Completable.concatArray(upload(pair.first, IdScan.ScanStep.FRONT), upload(pair.second, IdScan.ScanStep.BACK))
    }

    // Image path for the back side, resolved through the IdScanParams dispatcher
    private fun backImagePath(): String? {
        // Four keys are drawn in sequence, but the call passes the third one drawn before the
        // second, so reordering these lines changes which key fills which slot.
        val firstKey = `IdCaptureActivity$7`.nextDispatchKey()
        val secondKey = `IdCaptureActivity$7`.nextDispatchKey()
        return IdScanParams.dispatch(
            firstKey, `IdCaptureActivity$7`.nextDispatchKey(), secondKey, -939252655,
            `IdCaptureActivity$7`.nextDispatchKey(), 939252656, arrayOf<Any?>(params)
        ) as String?
    }

    /**
     * Unlike the front scan, every back-scan error propagates unchanged.
     */
    private fun createBackScanSingle(): Single<ScanResult2> {
        return Single.defer {
            scanFile(backImagePath()) { repo, request -> repo.sendBackIdScan(request).firstOrError() }
        }
    }

    private fun createFrontScanSingle(): Single<ScanResult2> {
        return Single.defer {
            scanFile(params.frontImagePath()) { repo, request ->
                repo.sendFrontIdScan(request).firstOrError()
                    .onErrorResumeNext { error: Throwable ->
                        // A failed scan is turned into a result that carries the error
                        if (error is ScanFailedException) {
                            // A ScanFailedException becomes a normal result carrying the error and
                            // the document type, so the both-sides flow still goes on to the back
                            // scan. All other errors propagate.
                            Single.just(ScanResult2(error, params.documentType()))
                        } else {
                            Single.error<ScanResult2>(error)
                        }
                    }
            }
        }
    }

    /**
     * The null and existence checks run inside the callers' defer, so they happen at subscription;
     * on failure missingStep is never called.
     */
    private fun scanFile(
        file: String?,
        missingStep: (IncodeWelcomeRepository, ScanRequest) -> Single<ScanResult2>
    ): Single<ScanResult2> = file
        ?.let(::File)
        ?.takeIf(File::exists)
        ?.let { File ->
            val firstKey = `IdCaptureActivity$7`.nextDispatchKey()
            val secondKey = `IdCaptureActivity$7`.nextDispatchKey()
            // The Boolean result selects IdCategory.SECOND when true and FIRST otherwise.
            val secondCategory = IdScanParams.dispatch(
                firstKey, `IdCaptureActivity$7`.nextDispatchKey(), secondKey, -63167171,
                `IdCaptureActivity$7`.nextDispatchKey(), 63167171, arrayOf<Any?>(params)
            ) as Boolean
            // The step lambda sends the request to the front or back endpoint. firstOrError then
            // turns an empty stream into an error.
            missingStep(
                repository,
                ScanRequest(
                    File,
                    if (secondCategory) IdCategory.SECOND else IdCategory.FIRST,
                    params.scanOptions(),
                    0,
                    null,
                )
            )
        }
        ?: Single.error(MissingFileException())
}
