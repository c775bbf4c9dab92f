package app.session

/** Facts the verification service reports about the user. */
data class VerificationMetadata(
    val isDeceased: Boolean,
)
