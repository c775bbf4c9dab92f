package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import io.reactivex.Completable
import io.reactivex.Single

/** Replays a stored process-ID step: the server processes the session's ID, then the step is marked sent. */
internal class SubmitProcessor(
    private val repository: IncodeWelcomeRepository,
    private val onboardings: OnboardingRepository,
    private val processId: ProcessIdEntity,
) : DocumentScanSource<ProcessIdEntity> {

    override fun isSkipped(): Boolean = processId.isSynced

    override fun getSource(): Single<ProcessIdEntity> =
        repository.processId(processId.flipImages).firstOrError().map { processId }

    override fun buildCompletable(it: ProcessIdEntity): Completable = onboardings.markSynced(it)
}
