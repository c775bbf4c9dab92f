package events

/**
 * What the chat core reports to its listeners.
 */
sealed class CoreEvent {
    /**
     * A failure of the core (e.g. of its database), with its message.
     */
    data class Error(val message: String, val exception: Exception) : CoreEvent()
}
