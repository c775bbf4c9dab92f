package app.user

/** The user's multi-factor authentication settings. */
data class Mfa(
    val enabled: Boolean,
    val mandatory: Boolean,
)
