/*
 * Holds the session figures read from one reality-check JSON payload.
 */
package alrador

data class AlraDorResponse(
    val alraDorInterval: Int,
    val sessionTimeMinutes: Int,
    val sessionTimeSeconds: Int,
    val amountWagered: Double,
    val sessionStartTime: String
)
