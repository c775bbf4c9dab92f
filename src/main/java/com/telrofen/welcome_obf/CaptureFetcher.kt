package com.telrofen.welcome_obf

import io.reactivex.CompletableSource

internal class CaptureFetcher(
    private val repository: DelayedOnboardingRepository,
    private val sessionId: Long,
) : (Long) -> CompletableSource {

    override fun invoke(p1: Long): CompletableSource {
        return fetchCaptures(p1)
    }

    /**
     * Looks up the capture by the sessionId given at construction and maps each one through
     * captureFrame.
     */
    private fun fetchCaptures(l: Long): CompletableSource {
        return repository.database.captureDao()
            .getCapture(sessionId)
            .flatMapCompletable { captureFrame(it) }
    }

    private fun captureFrame(request: CaptureRequest): CompletableSource {
        // Observes state for an altered copy of the request.
        return repository.database.captureDao().observeStateFor(
            CaptureRequest.copy(
                request, 0L, null, null, false, true, 15,
            )
        )
    }
}
