package authorization

/**
 * The last event id of the token row with this authenticated state.
 */
data class AuthorizationState(
    val isAuthenticated: Boolean,
    val lastEventId: String,
)
