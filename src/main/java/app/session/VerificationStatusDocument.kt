/*
 * Pairs a verification type with its status, both as plain strings.
 */
package app.session

data class VerificationStatusDocument(
    val verificationStatus: String,
    val verificationType: String,
)
