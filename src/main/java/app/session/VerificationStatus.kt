/*
 * Bundles registration checks, verification metadata and per-document verification statuses into
 * one snapshot.
 */
package app.session

data class VerificationStatus(
    val registrationChecks: List<RegistrationCheck>,
    val verificationMetadata: List<VerificationMetadata>,
    val verificationStatuses: List<VerificationStatusDocument>,
)
