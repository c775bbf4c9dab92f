package stats

/**
 * How many sessions came before this one, and its length so far in milliseconds.
 */
data class SessionStats(
    val count: Int,
    val timeInSession: Int,
)
