package com.telrofen.welcome_sdk.data.remote.beans

import util.ResultValue

/** Liveness results: the overall score and status, the liveness score and the photo quality. */
class LivenessCheckResults(
    overallScoreAndResultStatus: ResultValue?,
    val livenessScore: ResultValue?,
    val photoQuality: ResultValue?,
) : ScoredResults(overallScoreAndResultStatus)
