/*
 * Pairs a session that may be absent with a user id that may be absent.
 */
package app.session

data class DecodedSessionResponseData(
    val session: RefreshableSession?,
    val userId: String?,
)
