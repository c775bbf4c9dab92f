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
}
