/*
 * Converts an account user into a chat user, turning missing first or last names into empty
 * strings.
 */
package chat.model

import app.user.User as AccountUser

fun AccountUser.toUser(): User {
    return User(
        userId = userId,
        firstName = firstName ?: "",
        lastName = lastName ?: "",
        email = email
    )
}
