package com.evreren.mobile_sdk

/**
 * Outcome of a challenge started by [EvreRen.handleResponse].
 */
enum class EvreRenChallengeResult {
    SOLVED,
    CANCELLED,
}
