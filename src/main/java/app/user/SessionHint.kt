package app.user

/** How a session is to be had when one is asked for. */
sealed class SessionHint {
    /** The stored session, refreshed or renewed through the login page when needed. */
    object Normal : SessionHint()

    /** Only through a biometric unlock. */
    object BiometricsOnly : SessionHint()

    /** A biometric unlock when one is set up, else as Normal. */
    object BiometricsOrNormal : SessionHint()

    /** Only the session stored on the device; no page is shown. */
    object Local : SessionHint()

    /** Silently, to read the balance; no page is shown. */
    object BalanceRequest : SessionHint()

    /** A new login even when a session is stored. */
    object ForceNew : SessionHint()

    /** A new account's first session. */
    object NewUser : SessionHint()

    /** A session from the given login token. */
    data class UseLoginToken(val loginToken: String) : SessionHint()

    /** The caller's default: the stored session, renewed when needed. */
    object Default : SessionHint()

    /** The stored session, refreshed silently when needed; no page is shown. */
    object Refresh : SessionHint()

    /** The session as stored right now; nothing is fetched. */
    object Current : SessionHint()

    /** The login page opened from a deep link. */
    object Login : SessionHint()

    /** The join (sign-up) page opened from a deep link. */
    object Register : SessionHint()

    /** A session from the given auth token (JWT). */
    data class Token(val jwt: String) : SessionHint()
}
