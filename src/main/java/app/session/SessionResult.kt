/*
 * Outcome of a session lookup. Only Success carries a session, so session is null for every other
 * case.
 */
package app.session

sealed class SessionResult {
    val session get() = (this as? SessionResult.Success)?.refreshableSession
    object Expired : SessionResult()
    object Unknown : SessionResult()
    object Unauthorized : SessionResult()
    data class Success(val refreshableSession: RefreshableSession) : SessionResult()
    object Cancelled : SessionResult()
}
