/*
 * Plain value holder for a user's identifier, first and last names, and email.
 */
package chat.model

data class User(
    val userId: String,
    val firstName: String,
    val lastName: String,
    val email: String
)
