package com.cylanix.libs.salesforcelibrary.internal.state

sealed class ChatError(
    open val message: String,
    open val cause: Throwable?
) {
    /**
     * Subclasses redeclare message and cause so that equals and copy include them.
     */
    data class ConnectionError(
        override val message: String = "Failed to connect to chat service",
        override val cause: Throwable? = null
    ) : ChatError(message, cause)

    data class SessionError(
        override val message: String = "Session error occurred",
        override val cause: Throwable? = null
    ) : ChatError(message, cause)

    data class Unknown(
        override val message: String,
        override val cause: Throwable?
    ) : ChatError(message, cause)

    companion object {
        fun fromThrowable(throwable: Throwable): ChatError {
            return when {
                // Checks run in order, so "network session lost" becomes ConnectionError, not
                // SessionError. A null message matches nothing and falls through to Unknown.
                throwable.message?.contains("connection", ignoreCase = true) == true ||
                throwable.message?.contains("network", ignoreCase = true) == true ->
                    ConnectionError(cause = throwable)

                throwable.message?.contains("session", ignoreCase = true) == true ->
                    SessionError(cause = throwable)

                else -> Unknown(
                    message = throwable.message ?: "An unknown error occurred",
                    cause = throwable
                )
            }
        }
    }
}
