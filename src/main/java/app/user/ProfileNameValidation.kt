package app.user

/** The answer to a profile-name check. */
data class ProfileNameValidation(
    val valid: Boolean,
    val available: Boolean,
    val issues: List<ValidationIssue>,
)
