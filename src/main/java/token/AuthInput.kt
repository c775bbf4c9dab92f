package token

/**
 * The stored access token (table DatabaseAuthorizationToken).
 */
data class AuthInput(
    val rawJwt: String,
    val refreshToken: String?,
    val lastEventId: String?,
    val isAuthenticated: Boolean,
)
