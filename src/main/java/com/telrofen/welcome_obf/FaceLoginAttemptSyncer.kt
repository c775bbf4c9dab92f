/*
 * Uploads locally stored face login attempts that are pending or failed temporarily, one at a
 * time, and stores each outcome back in the repository. syncFaceLoginAttempts drives the flow:
 * sendLivenessStat builds the request and folds upload failures into a WrappedLivenessStatResult,
 * isRetryableError picks the stored status, and notifyProgress reports a percentage. Afterwards,
 * fetchSyncedAttempts and countStatuses tally this run's attempts by status, limited by the IDs
 * collected at the start.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.commons.extensions.isNoConnectivityException
import com.telrofen.welcome_sdk.commons.extensions.isSocketOrDnsError
import com.telrofen.welcome_sdk.data.FaceLoginAttemptSyncErrorWrapper
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.listeners.SyncFaceLoginAttemptsListener
import com.telrofen.welcome_sdk.results.ResultCode
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Locale

class FaceLoginAttemptSyncer(
    private val repository: IncodeWelcomeRepository
) {

    /**
     * Emits (successful, pending or temporarily failed, permanently failed) counts. If a step
     * outside the upload itself fails, such as an update or the final query, it fails instead with
     * FaceLoginAttemptSyncErrorWrapper, holding that error and the number of this run's attempts
     * not in SUCCESS status.
     */
    fun syncFaceLoginAttempts(listener: SyncFaceLoginAttemptsListener): Single<Triple<Int, Int, Int>> {
        // Defer runs the attempt query anew on each subscription, so a resubscribe reads the
        // current pending attempts.
        return Single.defer {
            repository.getFaceLoginAttemptsByStatus(
                listOf(
                    AttemptStatus.PENDING, AttemptStatus.TEMPORARY_ERROR
                )
            ).flatMap { attempts ->
                val attemptsCount = attempts.size
                // Passed to both later repository queries so their counts concern only the
                // attempts picked up here.
                val attemptIds = attempts.map { it.id }
                // Each attempt is paired with a 1-based index for progress, and
                // concatMapCompletable handles attempts one at a time in list order. With no
                // attempts both streams are empty, so the listener is never called and
                // notifyProgress never divides by zero.
                Observable.fromIterable(attempts)
                    .doOnSubscribe {
                        DebugLog.Default.logger.log("Local face attempts sync started.")
                    }
                    .zipWith(Observable.range(1, attemptsCount)) { attempt, index -> attempt to index }
                    .concatMapCompletable { (attempt, index) ->
                        sendLivenessStat(attempt)
                            .flatMapCompletable { response ->
                                repository.updateFaceLoginAttempt(
                                    FaceLoginAttempt.withResult(
                                        attempt,
                                        if (response.resultCode == ResultCode.SUCCESS) {
                                            AttemptStatus.SUCCESS
                                        } else if (response.error != null && isRetryableError(response.error)) {
                                            // The initial query selects TEMPORARY_ERROR again, so
                                            // such attempts are retried on the next sync.
                                            AttemptStatus.TEMPORARY_ERROR
                                        } else if (response.error != null && !isRetryableError(response.error)) {
                                            // Later runs query only PENDING and TEMPORARY_ERROR,
                                            // so this attempt is not uploaded again.
                                            AttemptStatus.PERMANENT_ERROR
                                        } else {
                                            // Reached only when the result is not SUCCESS yet
                                            // carries no error; the attempt stays queued.
                                            AttemptStatus.PENDING
                                        },
                                        if (response.resultCode == ResultCode.SUCCESS) {
                                            ResultType.SUCCESS
                                        } else {
                                            ResultType.ERROR
                                        },
                                        response.error?.toString(),
                                    )
                                )
                            }
                            .observeOn(IoSchedulers.Default.io())
                            .doOnComplete {
                                // Runs on the IO scheduler after the attempt's update completes;
                                // the next observeOn moves later work back to computation.
                                notifyProgress(
                                    index = index,
                                    totalCount = attemptsCount,
                                    listener = listener
                                )
                            }
                            .observeOn(ComputationSchedulers.Default.computation())
                    }
                    .andThen(fetchSyncedAttempts(attemptIds))
                    .doOnSuccess {
                        DebugLog.Default.logger.log("Local face attempts sync finished.")
                    }
                    .onErrorResumeNext { error: Throwable ->
                        repository.getFaceLoginAttemptsByStatusFromCurrentSyncSession(
                            listOf(
                                AttemptStatus.PENDING,
                                AttemptStatus.PERMANENT_ERROR,
                                AttemptStatus.TEMPORARY_ERROR,
                            ),
                            attemptIds,
                        ).flatMap { notUploadedAttempts ->
                            Single.error<Triple<Int, Int, Int>>(
                                FaceLoginAttemptSyncErrorWrapper(
                                    error,
                                    notUploadedAttempts.size
                                )
                            )
                        }
                    }
            }
        }
    }

    private fun notifyProgress(
        index: Int,
        totalCount: Int,
        listener: SyncFaceLoginAttemptsListener
    ) {
        // Integer division truncates: with 3 attempts the updates are 33, 66 and 100.
        listener.onSyncProgressUpdate(index * 100 / totalCount)
    }

    private fun fetchSyncedAttempts(attemptIds: List<Long>): Single<Triple<Int, Int, Int>> {
        // Unlike the error-path query, SUCCESS is included so the tally covers every outcome.
        return repository.getFaceLoginAttemptsByStatusFromCurrentSyncSession(
            listOf(
                AttemptStatus.SUCCESS,
                AttemptStatus.PENDING,
                AttemptStatus.PERMANENT_ERROR,
                AttemptStatus.TEMPORARY_ERROR
            ),
            attemptIds,
        ).map { attempts -> countStatuses(attempts) }
    }

    // Counts as (successful, still pending or temporarily failed, permanently failed).
    private fun countStatuses(attempts: List<FaceLoginAttempt>): Triple<Int, Int, Int> {
        val successCount = attempts.filter { attempt -> attempt.status == AttemptStatus.SUCCESS }.size
        val permanentErrorCount =
            attempts.filter { attempt -> attempt.status == AttemptStatus.PERMANENT_ERROR }.size
        val temporaryErrorCount =
            attempts.filter { attempt -> attempt.status == AttemptStatus.TEMPORARY_ERROR }.size +
                    attempts.filter { attempt -> attempt.status == AttemptStatus.PENDING }.size

        // The Triple order differs from the declaration order: two SUCCESS, one PENDING and three
        // PERMANENT_ERROR give (2, 1, 3).
        return Triple(successCount, temporaryErrorCount, permanentErrorCount)
    }

    private fun sendLivenessStat(attempt: FaceLoginAttempt): Single<WrappedLivenessStatResult> {
        // A failed request or mapper becomes an ERROR result through ErrorResultMapper, so one
        // failed upload doesn't end the loop and its error is stored with the attempt. Locale.ROOT
        // keeps the lowercase camera facing name the same on any device language.
        return repository.insertLivenessStat(
            LivenessStatRequest(
                attempt.evaluationId,
                attempt.deviceInfo,
                LivenessFrame(
                    attempt.frameId,
                    attempt.lightingLevel
                ),
                attempt.successScore,
                attempt.authenticationScore,
                attempt.livenessConfidence,
                attempt.faceMatchConfidence,
                attempt.height,
                attempt.width,
                attempt.challengesPassed,
                attempt.challengesFailed,
                attempt.cameraFacing.name.lowercase(Locale.ROOT),
            )
        ).flatMap { responseSuccess ->
            LivenessStatResponseMapper(responseSuccess)
        }.onErrorResumeNext { error: Throwable ->
            ErrorResultMapper(error = error)
        }
    }

    /**
     * Matches no connectivity, a code that ErrorUtils.isNetworkRelated accepts after
     * ErrorUtils.extractCode, or a socket or DNS error.
     */
    private fun isRetryableError(error: Throwable): Boolean =
        error.isNoConnectivityException() ||
                ErrorUtils.isNetworkRelated(ErrorUtils.extractCode(error)) ||
                error.isSocketOrDnsError()

    /**
     * error is null on success; an ERROR result from the shown mappers always carries one.
     */
    data class WrappedLivenessStatResult(
        val resultCode: ResultCode,
        val error: Throwable?
    )
}
