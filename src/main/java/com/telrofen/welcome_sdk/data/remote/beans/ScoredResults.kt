package com.telrofen.welcome_sdk.data.remote.beans

import util.ResultValue

/**
 * The top of every results section: the overall score (the value) and its [ResultsStatus] (the
 * status). The status getters need the overall result to be there.
 */
abstract class ScoredResults(val overallScoreAndResultStatus: ResultValue?) {
    val overallScore: String?
        get() = overallScoreAndResultStatus?.value as String?

    private val overallStatus: ResultsStatus
        get() = overallScoreAndResultStatus!!.status as ResultsStatus

    val overallStatusIconResId: Int
        get() = overallStatus.iconResId

    val overallStatusColorResId: Int
        get() = overallStatus.colorResId

    val overallStatusIsPositive: Boolean
        get() = overallStatus.isPositive()
}
