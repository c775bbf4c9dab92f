package token

/**
 * The stored access token (table DatabaseAuthorizationToken); one row per authenticated state.
 */
data class AuthInput(
    val jwt: String,
    val refreshToken: String,
    val lastEventId: String,
    val isAuthenticated: Boolean,
)
