/*
 * The outcome of a session refresh: not started, pending, idle, success with the refreshed
 * session, or failure, optionally carrying the network error body.
 */
package app.session

sealed class RefreshResult {

    object NotStarted : RefreshResult()
    object InProgress : RefreshResult()
    object Failed : RefreshResult()
    object Idle : RefreshResult()
    data class Success(
        val refreshableSession: RefreshableSession,
    ) : RefreshResult()

    data class NetworkFailure(
        val errorBody: String,
    ) : RefreshResult()
}
