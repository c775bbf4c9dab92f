package session

/**
 * What a bot-defense SDK session is started for: the app id.
 */
data class SessionInfo(
    val appId: String,
)
