/*
 * An error code with its content text, both required.
 */
package app.user

data class ValidationIssue(
    val errorCode: String,
    val content: String,
)
