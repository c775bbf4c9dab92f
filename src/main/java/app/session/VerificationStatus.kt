package app.session

/**
 * Lists are untyped, so callers must check element types before use.
 */
data class VerificationStatus(
    val registrationChecks: List<*>,
    val verificationMetadata: List<*>,
    val verificationStatuses: List<*>,
)
