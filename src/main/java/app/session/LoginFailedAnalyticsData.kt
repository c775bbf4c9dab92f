/*
 * Carries login-failure details. Fields left unset default to code "-1", no summary and zero
 * attempts.
 */
package app.session

data class LoginFailedAnalyticsData(
    val errorCode: String? = "-1",
    val errorSummary: String? = null,
    val remainingLoginAttempts: Int? = 0,
)
