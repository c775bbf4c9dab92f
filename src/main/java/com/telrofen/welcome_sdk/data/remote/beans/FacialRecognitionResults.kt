package com.telrofen.welcome_sdk.data.remote.beans

import util.ResultValue

/** Face-match results: the overall score and status, and whether the face belongs to a user already known. */
class FacialRecognitionResults(
    overallScoreAndResultStatus: ResultValue?,
    val isExistingUser: Boolean,
) : ScoredResults(overallScoreAndResultStatus)
