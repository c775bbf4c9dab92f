package chat.model

import app.user.UserRedux

/**
 * Missing first or last names become empty strings, and email is copied unchanged.
 */
fun UserRedux.toUser(): User {
    return User(
        userId = userId,
        firstName = firstName ?: "",
        lastName = lastName ?: "",
        email = email
    )
}
