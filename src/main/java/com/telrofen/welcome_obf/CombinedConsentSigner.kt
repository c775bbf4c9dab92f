/*
 * Signs the session's consents through the repository and exposes the outcome as a scan source.
 * getSource gets a transaction id from a dispatcher, submits the consent map and maps the response
 * through ConsentResponseMapper. buildCompletable passes the result, the flow repository and the
 * flow config to a second dispatcher.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.results.CombinedConsentResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.id_capture.`IdCaptureActivity$7`
import io.reactivex.Completable
import io.reactivex.Single

internal class CombinedConsentSigner(
    private val repository: IncodeWelcomeRepository,
    private val flow: DelayedOnboardingRepository,
    private val session: CaptureRequest,
) : DocumentScanSource<CombinedConsentResult> {
    /**
     * Read once at construction, so later changes to the session's skip state are not seen.
     */
    private val skipped: Boolean = session.isSkipped()

    override fun isSkipped(): Boolean = skipped

    override fun getSource(): Single<CombinedConsentResult> {
        // The value is resolved through an indirect dispatcher call on the session
        val args = arrayOf<Any?>(session)
        val firstKey = `IdCaptureActivity$7`.dispatchKey()
        val secondKey = `IdCaptureActivity$7`.dispatchKey()
        val thirdKey = `IdCaptureActivity$7`.dispatchKey()
        // A null or non-String result makes this cast throw before any Single exists, so
        // getSource's caller gets the exception, not an ERROR result.
        val transactionId = CaptureRequest.dispatch(
            firstKey,
            `IdCaptureActivity$7`.dispatchKey(),
            args,
            290727415,
            thirdKey,
            -290727414,
            secondKey,
        ) as String
        // Only the Map type is checked at runtime; signing or mapping failures become an ERROR
        // result holding the throwable.
        @Suppress("UNCHECKED_CAST")
        return repository.signCombinedConsent(
            transactionId,
            session.consents() as Map<String, Boolean>,
        )
            .flatMap(ConsentResponseMapper::invoke)
            .onErrorReturn { throwable ->
                CombinedConsentResult(
                    resultCode = ResultCode.ERROR,
                    error = throwable,
                )
            }
    }

    /**
     * defer runs the dispatch on each subscription, so a failed cast reaches the subscriber as an
     * error.
     */
    override fun buildCompletable(result: CombinedConsentResult): Completable = Completable.defer {
        // The completable is resolved through an indirect dispatcher call on the flow
        val args = arrayOf<Any?>(flow, result, session.flowConfig())
        val firstKey = `IdCaptureActivity$7`.dispatchKey()
        val secondKey = `IdCaptureActivity$7`.dispatchKey()
        val thirdKey = `IdCaptureActivity$7`.dispatchKey()
        // A null or non-Completable dispatch result makes this cast throw.
        DelayedOnboardingRepository.dispatch(
            1126074117,
            `IdCaptureActivity$7`.dispatchKey(),
            -1126074117,
            args,
            secondKey,
            firstKey,
            thirdKey,
        ) as Completable
    }
}
