package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Replays a stored face match: the server compares the session's ID face with its selfie, and the
 * answer (or the error) is stored as the face match's report.
 */
internal class ScanOperation(
    private val repository: IncodeWelcomeRepository,
    private val faceMatches: DelayedOnboardingRepository3,
    private val faceMatch: FaceMatchEntity,
) : DocumentScanSource<WrappedResponseProcessFace> {

    override fun isSkipped(): Boolean = faceMatch.isSynced

    override fun getSource(): Single<WrappedResponseProcessFace> =
        repository.processFace(faceMatch.matchType.name).firstOrError()
            .map { reply ->
                val matched = reply.optBoolean("faceMatch", false)
                WrappedResponseProcessFace(
                    ScanResult(
                        faceMatchCertainty = reply.optDouble("confidence", if (matched) 1.0 else 0.0).toFloat(),
                        isLiveness = reply.optBoolean("liveness", false),
                        livenessScore = reply.optDouble("livenessScore", 0.0).toFloat(),
                        checkId = reply.optString("checkId").takeIf { it.isNotEmpty() },
                    ),
                )
            }
            .onErrorReturn { WrappedResponseProcessFace(error = it) }

    override fun buildCompletable(it: WrappedResponseProcessFace): Completable = faceMatches.reportResult(it, faceMatch.id)
}
