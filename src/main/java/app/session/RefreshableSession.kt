/*
 * Builds a session from two JWT-backed tokens. The auth token supplies the identity fields, and
 * the login token supplies the session's timing.
 */
package app.session

import app.user.Mfa
import app.user.Session
import java.util.Date

data class RefreshableSession(
    override val sessionId: String,
    val authToken: Token,
    val loginToken: Token,
    val serverCreated: Date? = null,
    val mfa: Mfa? = null,
    val onboardingState: String? = null
) : Session {
    override val token = authToken.jwt
    override val loginExpires get() = loginToken.createdAt
    override val expires get() = loginToken.expiration
    override val product get() = authToken.product
    override val region get() = authToken.rerClaim
    override val userId get() = authToken.subject

    /**
     * Example: auth token expiring at 10:30 with a server Date of 10:00 gives 1,800,000 ms; the
     * token's createdAt is used when no server date is present.
     */
    val authTokenSkew get() = authToken.expiration.time  - (serverCreated ?: authToken.createdAt).time

    val sessionSkew get() = expires.time - (serverCreated ?: loginExpires).time
}
