package chat.auth

import app.user.User as AccountUser
import chat.model.User
import chat.model.toUser

/**
 * The signed-in user the chat pre-fills its pre-chat fields with.
 */
data class AuthenticationResult(val user: User)

fun AccountUser.toAuthenticationResult(): AuthenticationResult = AuthenticationResult(toUser())
