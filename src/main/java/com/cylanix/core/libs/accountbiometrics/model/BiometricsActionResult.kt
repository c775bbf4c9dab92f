package com.cylanix.core.libs.accountbiometrics.model

/**
 * Result of a biometrics action
 */
enum class BiometricsActionResult(val raw: String) {
    /**
     * raw equals the constant name, e.g. SUCCESS.raw is "SUCCESS".
     */
    SUCCESS("SUCCESS"),
    FAILURE("FAILURE"),
}
