package com.telrofen.welcome_sdk.data.remote.beans

import util.ResultValue

/**
 * ID verification results: the overall score and status, whether a person has to check the ID, and
 * the photo security and quality checks and the ID-specific checks (by check name).
 */
class IdVerificationResults(
    overallScoreAndResultStatus: ResultValue?,
    val isManualCheckNeeded: Boolean,
    val photoSecurityAndQualityMap: Map<String, ResultValue?>,
    val idSpecificMap: Map<String, ResultValue?>,
) : ScoredResults(overallScoreAndResultStatus)
