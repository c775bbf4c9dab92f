/*
 * Keeps a selfie onboarding flow in the local database: it records a new selfie scan and its
 * onboarding request, attaches the captured image and face data, saves the scan result and marks
 * the scan completed, and marks stored document scans as synced. The methods chain DAO calls with
 * RxJava, so each step runs only after the previous lookup emits.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.DocumentType
import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase
import com.telrofen.welcome_sdk.results.SelfieScanResult
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class DelayedOnboardingRepository2(internal val database: DelayedOnboardingDatabase) : DocumentUploader {

    /** A replayed stored document is marked sent (its result is the server's answer or the error kept). */
    override fun upload(id: Long, documentType: DocumentType, result: WrappedResponseDocumentScan): Completable =
        database.documentScanDao().findById(id).flatMapCompletable { database.documentScanDao().update(it.copy(isSynced = true)) }

    /**
     * Resolves the session to its onboarding record and then to the scan entity before the upsert;
     * if either Maybe lookup is empty, the Completable completes and nothing is written.
     */
    fun saveOnboarding(selfieSessionId: Long, imagePath: String, faceCoordinates: Map<String, Float>?): Completable {
        return database.selfieSessionDao().findById(selfieSessionId)
            .flatMapMaybe { database.onboardingDao().findByIdAndType(it, ScanType.SELFIE_SCAN.key) }
            .flatMap { database.onboardingEntityDao().findById(it) }
            .flatMapCompletable { database.onboardingEntityDao().upsert(it.copy(imagePath = imagePath, faceCoordinates = faceCoordinates, attempt = true)) }
    }

    /**
     * Inserts a fresh AUTO entity, not yet attempted or completed, and saves a request linking its
     * new id, the selfie module type, the session and the index.
     */
    fun submitSelfieScan(selfieSessionId: Long, index: Int): Completable {
        val autoEntity = database.onboardingEntityDao().insert(
            SelfieScanEntity(
                id = 0L,
                imagePath = null,
                faceCoordinates = null,
                submitMode = SubmitMode.AUTO,
                attempt = false,
                isCompleted = false
            )
        )
        val moduleType = fetchByKey(ScanType.SELFIE_SCAN.key)
        val selfie = database.selfieSessionDao().findById(selfieSessionId)
        // Any failed source fails the whole submit, so a request is built only when the insert,
        // the module type lookup and the session lookup all succeed.
        return Single.zip(autoEntity, moduleType, selfie, TripleFactory)
            .flatMapCompletable { (onboarding, moduleTypeName, selfieSession) ->
                submitOnboarding(OnboardingRequest(
                    id = 0L,
                    sessionId = selfieSession,
                    moduleTypeName = moduleTypeName,
                    moduleId = onboarding,
                    moduleIndex = index
                ))
            }
    }

    fun findSession(id: Long): Maybe<SelfieScanEntity> {
        return database.onboardingEntityDao().findById(id)
    }

    private fun fetchByKey(key: String): Single<String> {
        // toSingle turns an empty lookup into an error, so a missing module type fails
        // submitSelfieScan.
        return database.selfieScanDao().findByKey(key).toSingle()
    }

    /**
     * The result row is saved first; if the entity is then not found, the row stays and nothing is
     * marked completed.
     */
    fun saveScanResult(result: SelfieScanResult, onboardingId: Long): Completable {
        val success = result.success
        val status = if (result.hasError()) "ERROR" else "SUCCESS"
        val code = resultCode(result)
        // Example: success false with an error, threshold 0 and no status flag gives spoofAttempt
        // true, resultCode "ERROR" and the error code text in error.
        val entity = SelfieScanResultEntity(
            selfieScanId = onboardingId,
            spoofAttempt = !success,
            resultCode = status,
            error = code
        )
        return database.selfieScanResultDao().save(entity)
            .flatMapCompletable {
                database.onboardingEntityDao().findById(onboardingId)
                    .flatMapCompletable { saved -> database.onboardingEntityDao().upsert(saved.copy(isCompleted = true)) }
            }
    }

    // Maps the scan result to the code stored with it, or null when no code applies.
    private fun resultCode(result: SelfieScanResult): String? {
        // Branches are checked in order and the first true one wins: threshold 0.5 with an
        // unexpired result gives "100" even if isMatch is true, while threshold 0 and isMatch true
        // gives "101".
        return when {
            IncodeWelcome.getInstance().internalConfig.selfieScoreThreshold > 0.0F && !result.isExpired -> "100"
            result.isMatch -> "101"
            result.isRejected -> "102"
            result.isPending -> "103"
            result.isNotFound -> "104"
            result.hasError() -> result.errorCode().toString()
            else -> null
        }
    }

    private fun submitOnboarding(onboardingRequest: OnboardingRequest): Completable {
        return database.onboardingDao().save(onboardingRequest)
    }
}
