/*
 * Decides whether a Jurisdiction carries risk flags, returning true on a terms-version mismatch or
 * as soon as any acknowledgement fails either of two checks.
 */
package app.bridge2

import app.session.Acknowledgement
import app.session.Jurisdiction
import app.session.TermsAndConditions2

object AttestationStatusChecks {
    private fun TermsAndConditions2.hasMismatch(): Boolean =
        lastAcceptedVersion != latestVersion

    /**
     * A required, unacknowledged item counts only when its acknowledgement text differs from
     * SUCCESSFULLY_ATTESTED.
     */
    private fun Acknowledgement.isUnverifiedFailure(): Boolean =
        !isOptional && !isAcknowledged && acknowledgement != "SUCCESSFULLY_ATTESTED"

    private fun Acknowledgement.isCompromised(): Boolean =
        isOptional && !isSeen

    internal fun Jurisdiction.hasRiskFlags(): Boolean {
        if (termsAndConditions.hasMismatch()) return true

        return acknowledgements.any {
           it.isUnverifiedFailure() || it.isCompromised()
        }
    }
}
