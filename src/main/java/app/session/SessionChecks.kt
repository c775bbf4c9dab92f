package app.session

/**
 * Any state except exactly "COMPLETE", including null, counts as incomplete.
 */
fun RefreshableSession.isIncomplete() = onboardingState != "COMPLETE"

fun RefreshableSession.needsRefresh() = authToken.isNotExpired()

/** Logged in while the login token has not expired. */
fun RefreshableSession.isLoggedIn() = loginToken.isNotExpired()
