package app.session

/**
 * Any state except exactly "COMPLETE", including null, counts as incomplete.
 */
fun RefreshableSession.isIncomplete() = onboardingState != "COMPLETE"

fun RefreshableSession.needsRefresh() = authToken.isNotExpired()
