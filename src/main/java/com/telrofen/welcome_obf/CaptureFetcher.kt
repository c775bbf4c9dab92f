/*
 * Turns the capture stored for the constructor's session id into a completable, by looking the
 * capture up and passing a changed copy of it to observeStateFor.
 */
package com.telrofen.welcome_obf

import io.reactivex.CompletableSource

internal class CaptureFetcher(
    private val repository: DelayedOnboardingRepository,
    private val sessionId: Long,
) : (Long) -> CompletableSource {

    override fun invoke(value: Long): CompletableSource {
        return fetchCaptures(value)
    }

    /**
     * The lookup keys only on sessionId, so every call ignores value and targets the same capture.
     */
    private fun fetchCaptures(value: Long): CompletableSource {
        return repository.database.captureDao()
            .getCapture(sessionId)
            .flatMapCompletable { captureFrame(it) }
    }

    private fun captureFrame(request: CaptureRequest): CompletableSource {
        // The copy, not the original request, is passed on.
        return repository.database.captureDao().observeStateFor(
            CaptureRequest.copy(
                request, 0L, null, null, false, true, 15,
            )
        )
    }
}
