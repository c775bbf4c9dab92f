package app.user

import java.util.Date

/** A login session of the user. */
interface Session {
    val sessionId: String

    /** The auth token (JWT). */
    val token: String

    /** When the login session expires. */
    val expires: Date

    /** When the login session was created. */
    val loginExpires: Date

    val created: Date
        get() = loginExpires

    val userId: String?
    val product: String?
    val region: String?
}
