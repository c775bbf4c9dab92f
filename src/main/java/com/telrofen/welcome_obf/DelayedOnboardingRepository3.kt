/*
 * Records the face-match steps of a delayed onboarding in the local database as Rx streams.
 * runFaceMatch creates a face-match entity and an onboarding request that ties it to a scan.
 * reportResult stores the verdict for that entity and marks it synced. finalizeSession walks from
 * scan to request to entity and marks the entity completed. Nothing runs until the returned
 * Completable is subscribed.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase
import io.reactivex.Completable
import io.reactivex.Single

class DelayedOnboardingRepository3(private val database: DelayedOnboardingDatabase) {

    fun loadById(onboardingDelayedId: Long) = database.onboardingDao().findById(onboardingDelayedId)

    fun runFaceMatch(scanId: Long, onboardingId: Int): Completable {
        // All three results are needed to build the request: if any source errors, or the key
        // lookup finds nothing, no request is saved and the Completable errors.
        return Single.zip(
            database.onboardingDao().insert(FaceMatchEntity(id = 0L, isCompleted = false, isSynced = false)),
            loadByKey(ScanType.FACE_MATCH.key),
            database.scanDao().findId(scanId))
            { delayedId: Long, key: String, scanIdResult: Long -> Triple(delayedId, key, scanIdResult) }
            .flatMapCompletable {
                val (delayedId, key, scanIdResult) = it
                saveRequest(OnboardingRequest(
                    id = 0L,
                    sessionId = scanIdResult,
                    moduleTypeName = key,
                    moduleId = delayedId,
                    moduleIndex = onboardingId))
            }
    }

    fun reportResult(processFaceResp: WrappedResponseProcessFace, faceMatchId: Long): Completable {
        // A certainty of 0.6 or more counts as success, so 0.6 gives SUCCESS and 0.59 gives ERROR.
        // With no response body, the report carries the error message, or an empty text if there
        // is none.
        val reportRequest = processFaceResp.responseProcessFace?.run {
            ReportRequest(
                id = 0L,
                faceMatchId = faceMatchId,
                faceMatchCertainty = faceMatchCertainty,
                isSuccess = faceMatchCertainty >= 0.6f,
                isLiveness = isLiveness,
                livenessScore = livenessScore,
                checkId = checkId,
                status = if (faceMatchCertainty >= 0.6f) "SUCCESS" else "ERROR",
                error = ""
            )
        } ?: ReportRequest(
            id = 0L,
            faceMatchId = faceMatchId,
            status = "ERROR",
            error = processFaceResp.error?.message.orEmpty()
        )

        // The entity is marked synced only after the report insert succeeds.
        return database.reportDao().insert(reportRequest)
            .flatMapCompletable {
                database.onboardingDao().findById(faceMatchId)
                    .flatMapCompletable { entity -> database.onboardingDao().update(entity.markSynced()) }
            }
    }

    /**
     * If no face-match request exists for the scan, the chain completes without updating anything.
     */
    fun finalizeSession(scanId: Long): Completable = database.scanDao().findId(scanId)
        .flatMapMaybe { delayedId ->
            database.requestDao().findOnboardingId(delayedId, ScanType.FACE_MATCH.key)
        }
        .flatMap { requestId ->
            database.onboardingDao().findById(requestId)
        }.flatMapCompletable { session ->
            session.markCompleted()
            database.onboardingDao().update(session)
        }

    private fun saveRequest(request: OnboardingRequest) = database.requestDao().insert(request)

    /**
     * toSingle turns an empty lookup into a NoSuchElementException error.
     */
    private fun loadByKey(key: String): Single<String> = database.scanTypeDao().findByKey(key).toSingle()
}
