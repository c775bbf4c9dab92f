package com.telrofen.welcome_sdk.data.remote.beans

import util.ResultValue

/**
 * Government-registry validation results: the overall score and status, the validation's status
 * code, the face recognition confidence and the OCR field checks (by field name).
 */
class GovernmentValidationResults(
    overallScoreAndResultStatus: ResultValue?,
    val status: ResultValue?,
    val recognitionConfidence: ResultValue?,
    val ocrValidationMap: Map<String, ResultValue?>,
) : ScoredResults(overallScoreAndResultStatus)
